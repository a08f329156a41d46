package transforms;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** The article's header image fills its box: scaled and cut to the box, centred. */
public final class HeaderImageTransformation extends CenterCrop {
}
