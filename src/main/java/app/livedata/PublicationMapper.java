/*
 * Stateless one-argument function: it casts its input to Resource and returns FlowUtils.accepts of
 * it, so one shared INSTANCE can serve all callers; the constructor passes arity 1 to Lambda.
 */
package app.livedata;

import app.core.Resource;
import app.util.FlowUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PublicationMapper extends Lambda implements Function1 {
	public static final PublicationMapper INSTANCE = new PublicationMapper();
	/** INSTANCE under the name LatestIssuesRepository uses. */
	public static final PublicationMapper instance = INSTANCE;

	public PublicationMapper() {
		super(1);
	}

	@Override
	public final Object invoke(Object obj) {
		Resource resource = (Resource) obj;
		return FlowUtils.accepts(resource);
	}
}
