package app.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoader {

    /**
     * Loads url into imageView, cropped with corners of radius pixels, showing placeholder until
     * it comes.
     */
    public static void loadRounded(int radius, String url, ImageView imageView, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}
