/*
 * Full-screen image gallery. It reads the picture list and start index from the intent and builds
 * one ImageView page per picture. It keeps the "n/total" label in step with the page. The back
 * image or a tap on any picture closes the screen.
 */
package com.mimevo.letwo.aty;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.LocalPicBean;
import com.mimevo.letwo.util.GlideHelper;

import java.util.ArrayList;

/**
 * 相册大图：extras "imgs"（LocalPicBean 列表）与 "pos"（打开的那一张），左右翻页，顶部显示序号
 */
public class PersonGalleryActivity extends BaseActivity {

    @BindView(R.id.apg_back_iv)
    ImageView apgBackIv;
    @BindView(R.id.person_gallery_vp)
    ViewPager personGalleryVp;
    @BindView(R.id.index_tv)
    TextView indexTv;
    private ArrayList<LocalPicBean> imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_gallery);
        ButterKnife.bind(this);
        // A missing extra becomes an empty list, so the pager has no pages and the label is blank.
        imgs = getIntent().getParcelableArrayListExtra("imgs");
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        int pos = getIntent().getIntExtra("pos", 0);
        personGalleryVp.setAdapter(new GalleryAdapter());
        personGalleryVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager clamps an out-of-range index into the page range, for example pos 9 with 3
        // pictures lands on the last page.
        personGalleryVp.setCurrentItem(pos);
        // Reads back the page the pager actually settled on, so the label is right without waiting
        // for a page-change event.
        showIndex(personGalleryVp.getCurrentItem());
    }

    private void showIndex(int position) {
        // Zero-based position to one-based label: position 2 of 5 pictures shows "3/5".
        indexTv.setText(imgs.isEmpty() ? "" : (position + 1) + "/" + imgs.size());
    }

    @OnClick(R.id.apg_back_iv)
    public void onViewClicked() {
        finish();
    }

    /**
     * Each page is a fresh ImageView that also serves as the page key, so isViewFromObject
     * compares by identity and destroyItem removes that same view.
     */
    private class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(PersonGalleryActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 点图片关闭
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            GlideHelper.setDefaultImg(PersonGalleryActivity.this, imgs.get(position).getImgsrc(), imageView);
            // The view is added to the container before it is returned, as PagerAdapter expects
            // from instantiateItem.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
