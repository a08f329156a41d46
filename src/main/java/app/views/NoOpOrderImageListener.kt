package app.views

import com.evsanor.pressreader.android.view.OrderImageView

/** The order cover's listener where nothing follows a new image (the phone layout's). */
object NoOpOrderImageListener : OrderImageView.OnImageChangedListener {
    override fun onImageChanged(view: OrderImageView) {}
}
