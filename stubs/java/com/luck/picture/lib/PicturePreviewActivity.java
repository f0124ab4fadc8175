package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/** Stand-in for PictureSelector's external preview (not served): pages through the given media from a position; a tap closes it. */
public class PicturePreviewActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<LocalMedia> medias = (List<LocalMedia>) getIntent().getSerializableExtra(PictureSelector.EXTRA_RESULT);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return medias == null ? 0 : medias.size(); }
            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView, so images here can't be pinch-zoomed, unlike the library's
                // external preview, which shows them in a zoomable view.
                ImageView iv = new ImageView(PicturePreviewActivity.this);
                Glide.with(PicturePreviewActivity.this).load(medias.get(position).getPath()).into(iv);
                iv.setOnClickListener(v -> finish());
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        pager.setCurrentItem(getIntent().getIntExtra(PictureSelector.EXTRA_POSITION, 0), false);
    }
}
