/*
 * Shows one picture: reads an Image parcelable from the "image" argument and loads its mobile
 * picture path, appended to a fixed server base, into the header image view through xUtils.
 */
package com.movie.bk.bk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.Image;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HeaderFragment extends BaseFragment {
    private static final String TAG = HeaderFragment.class.getSimpleName();
    private ImageView imageView;
    private static ImageOptions options;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.header_fragment,container,false);

        initView();

        return layout;
    }

    private void initView() {
        imageView = (ImageView) layout.findViewById(R.id.header_image);

        // The creator must set the "image" argument; if the arguments or the image are null,
        // initView throws when it builds the URL.
        Image image = getArguments().getParcelable("image");

        // The same placeholder drawable shows while loading and on failure, and FIT_XY stretches
        // the picture to fill the view.
        options = new ImageOptions.Builder().setLoadingDrawableId(R.mipmap.moren_two).setFailureDrawableId(R.mipmap.moren_two)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setSize(0, 0).setUseMemCache(true).build();

        x.image().bind(imageView, "http://www.cinema-host.example:81/"+image.getMobilePicUrl(), options);
    }


}
