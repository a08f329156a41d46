package mappers

import com.evsanor.pressreader.android.core.Service
import events.ServiceIdentity
import io.reactivex.functions.Function

/** Main's service-change stream: the identity posted on the bus stands for its service. */
object ServiceIdentityMapper : Function<ServiceIdentity, Service> {
    override fun apply(identity: ServiceIdentity): Service = identity.service
}
