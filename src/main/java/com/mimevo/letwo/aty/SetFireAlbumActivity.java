/*
 * Shows the album photos passed in by the caller as a full-screen pager. The user can mark the
 * photo on screen as "fire", toggle it as paid, or delete it; each of these is a server call whose
 * success callback updates the local list and the toolbar controls. The page-change listener, the
 * success callbacks and the adapter share pos, selecImgId, isFire and isFee, which describe the
 * photo on screen, and each action reads them to build its request. Edits are applied to imgs in
 * place. The back button, the back icon, tapping the image and deleting the last photo all finish
 * through returnTempPicData, which hands the list back as "newdata".
 */
package com.mimevo.letwo.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.imagepicker.bean.ImageItem;
import com.netease.nim.uikit.common.ui.imageview.MultiTouchZoomableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import rx.Observable;

public class SetFireAlbumActivity extends BaseActivity {
    @BindView(R.id.asf_back_iv)
    ImageView asfBackIv;
    @BindView(R.id.asf_isfire_iv)
    ImageView asfIsfireIv;
    @BindView(R.id.asf_setred_tv)
    TextView asfSetredTv;
    @BindView(R.id.setfire_album_vp)
    ViewPager setfireAlbumVp;
    /**
     * Photos received under the "data" extra; the actions change it in place, and it is returned
     * under "newdata".
     */
    private ArrayList<ImageItem> imgs;
    /**
     * Index of the page on screen: taken from the "pos" extra (default 0), then updated by
     * onPageSelected, and read by getItemPosition and instantiateItem.
     */
    private int pos;
    /**
     * Flags of the photo on screen, copied from its ImageItem; each request sends the flipped
     * value, and the success callback flips the local copy.
     */
    private boolean isFire,isFee;
    private Context mContext;
    private FireAlbumAdapter imgVPAdapter;
    /**
     * Server id of the photo on screen; all three requests send it.
     */
    private int selecImgId;
    /**
     * Keyed by photo id: a delete stores 2, and setFireImg toggles an entry between 1 and absent.
     */
    private HashMap<Integer,Integer> changedImgMap;
    /**
     * Indeterminate spinner shown while the image for the page that is current at creation loads;
     * the next successful image load dismisses it.
     */
    private MaterialDialog progressDialog;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
        setContentView(R.layout.activity_set_fire_album);
        ButterKnife.bind(this);
        mContext=this;
        progressDialog = new MaterialDialog.Builder(mContext)
                .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
                .cancelable(true).title("加载图片中...")
                .content("请稍等...")
                .progress(true,0)
                .progressIndeterminateStyle(false)
                .build();
        Intent intent=getIntent();
        pos=intent.getIntExtra("pos",0);
        // Only callers that pass "red" (women) may set paid photos.
        asfSetredTv.setVisibility(intent.getBooleanExtra("red",false) ? View.VISIBLE : View.GONE);
        changedImgMap=new HashMap<>();
        // The list must be non-empty and contain index pos, or imgs.get(pos) below throws.
        imgs= intent.getParcelableArrayListExtra("data");
        imgVPAdapter=new FireAlbumAdapter(imgs,mContext);
        setfireAlbumVp.setAdapter(imgVPAdapter);
        // This runs before the listener is added, so the controls for the starting page are set by
        // the lines below and not by onPageSelected.
        setfireAlbumVp.setCurrentItem(pos);
        ImageItem imageItem=imgs.get(pos);
        selecImgId=imageItem.id;
        isFire=imageItem.isFire;
        isFee=imageItem.isFee;
        // There is no else branch here: when isFire is false, the icon keeps the image the layout
        // gives it.
        if (isFire){
            asfIsfireIv.setImageResource(R.drawable.ic_setfire_check);
        }

        if (isFee){
            asfSetredTv.setText(getString(R.string.cancle_red_album));
        }else {
            asfSetredTv.setText(getString(R.string.set_red_album));
        }

        StringBuffer sb=new StringBuffer();
        sb.append(String.valueOf(pos+1)).append("/").append(imgs.size());

        setfireAlbumVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                StringBuffer sb=new StringBuffer();
                sb.append(String.valueOf(position+1)).append("/").append(imgs.size());
                pos=position;
                ImageItem imageItem=imgs.get(position);
                selecImgId=imageItem.id;
                Log.e("pageselect",String.valueOf(position)+
                        "\nselectId"+String.valueOf(selecImgId));
                isFire=imageItem.isFire;
                isFee=imageItem.isFee;
                if (isFire){
                    asfIsfireIv.setImageResource(R.drawable.ic_setfire_check);
                }else {
                    asfIsfireIv.setImageResource(R.drawable.ic_setfire_uncheck);
                }

                if (isFee){
                    asfSetredTv.setText(getString(R.string.cancle_red_album));
                }else {
                    asfSetredTv.setText(getString(R.string.set_red_album));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.asf_back_iv, R.id.asf_isfire_iv, R.id.asf_setred_tv, R.id.asf_delete_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.asf_delete_iv:
                showdeleteTipDialog();
                break;
            case R.id.asf_back_iv:
                returnTempPicData();
                break;
            case R.id.asf_isfire_iv:
                setFireImg();
                break;
            case R.id.asf_setred_tv:
                setFeeAlbum();
                break;
        }
    }

    /**
     * Asks for confirmation first; only the positive button starts deleteImgById.
     */
    private void showdeleteTipDialog() {
        new MaterialDialog.Builder(mContext)
                .content(getString(R.string.delete_user_album_tip))
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(R.string.delete)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteImgById();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Sends a one-element JSON array in which is_free is 1 when the photo is currently paid; for
     * example, a paid photo with id 7 sends [{"id":7,"is_free":1}].
     */
    private void setFeeAlbum() {
        JSONArray noread = new JSONArray();
        JSONObject tempobj=new JSONObject();
        try {
            tempobj.put("id",selecImgId);
            tempobj.put("is_free",isFee?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        noread.put(tempobj);

        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Retrofit retrofit = novate.getRetrofit();
        // The token is read from the "user" preferences; each request method repeats this lookup.
        String usertoken = Sp.getSp(mContext, "user").get("token");
        Observable<ResponseEntity<Object>> observable =
                retrofit.create(UserApi.class).setFeeAlbum(usertoken,noread.toString());

        // Shows a waiting dialog and ties the request to the activity's lifecycle. The label, list
        // and flags change only inside onNext, so a request that never reaches onNext leaves local
        // state untouched.
        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .setBindLifeCycle(true)
                .subscriber(new ApiSubscriber<Object>(new SubscriberOnNextListener() {

                    @Override
                    public void onNext(Object object) {
                        // The label is chosen from the old value before the flip: a photo that was
                        // paid now shows the "set" label.
                        if (isFee) {
                            asfSetredTv.setText(R.string.set_red_album);
                        }else {
                            asfSetredTv.setText(R.string.cancle_red_album);
                        }
                        // Writes through imgs.get(pos), the item on screen, so the returned list
                        // carries the new flag.
                        imgs.get(pos).isFee=!isFee;
                        isFee=!isFee;
                    }
                }));
    }

    /**
     * Deletes the photo on screen on the server. On success it drops the photo from imgs, then
     * either closes the screen or moves the pager and controls to a remaining photo.
     */
    private void deleteImgById() {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Retrofit retrofit = novate.getRetrofit();
        String usertoken = Sp.getSp(mContext, "user").get("token");
        Observable<ResponseEntity<Object>> observable =
                retrofit.create(UserApi.class).deleteAlbumsbyId(usertoken,selecImgId);

        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .setBindLifeCycle(true)
                .subscriber(new ApiSubscriber<Object>(new SubscriberOnNextListener() {

                    @Override
                    public void onNext(Object object) {

                        // Removes the first item with the deleted id and notifies the adapter;
                        // getItemPosition then drops the view tagged with pos so that page is
                        // rebuilt.
                        Iterator iterator=imgs.iterator();
                        changedImgMap.put(selecImgId,2);
                        while (iterator.hasNext()){
                            ImageItem item= (ImageItem) iterator.next();
                            if (item.id==selecImgId){
                                iterator.remove();
                                imgVPAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        // Deleting the only remaining photo closes the screen with the now-empty
                        // list.
                        if (imgs.size()==0){
                            returnTempPicData();
                        }else if (pos==0||imgs.size()<=0){
                            ImageItem imageItem=imgs.get(pos);
                            selecImgId=imageItem.id;
                            Log.e("pageselect手动赋值",String.valueOf(pos)+
                                    "\nselectId"+String.valueOf(selecImgId));
                            isFire=imageItem.isFire;
                            isFee=imageItem.isFee;
                            if (isFire){
                                asfIsfireIv.setImageResource(R.drawable.ic_setfire_check);
                            }else {
                                asfIsfireIv.setImageResource(R.drawable.ic_setfire_uncheck);
                            }

                            if (isFee){
                                asfSetredTv.setText(getString(R.string.cancle_red_album));
                            }else {
                                asfSetredTv.setText(getString(R.string.set_red_album));
                            }
                        }else if (pos!=0&&imgs.size()>0){
                            setfireAlbumVp.setCurrentItem(pos-1);
                        }
                    }
                }));
    }

    /**
     * Sends the flipped fire flag for selecImgId: 0 if the photo is currently fire, 1 if not. On
     * success it updates the icon, the map and the list items.
     */
    private void setFireImg() {
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        Retrofit retrofit = novate.getRetrofit();
        String usertoken = Sp.getSp(mContext, "user").get("token");
        Observable<ResponseEntity<Object>> observable =
                retrofit.create(UserApi.class).updateAlbumsbyId(usertoken,selecImgId,isFire ? 0 : 1);

        RtHttp.with(mContext)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .setBindLifeCycle(true)
                .subscriber(new ApiSubscriber<Object>(new SubscriberOnNextListener() {

                    @Override
                    public void onNext(Object object) {
                        Iterator iterator=imgs.iterator();
                        // The icon is picked from the old isFire, so a photo that was not fire now
                        // shows the checked icon.
                        if (!isFire){
                            asfIsfireIv.setImageResource(R.drawable.ic_setfire_check);
                        }else {
                            asfIsfireIv.setImageResource(R.drawable.ic_setfire_uncheck);
                        }
                        // Toggling the same photo twice cancels out: the second change removes the
                        // entry instead of storing 1 again.
                        if (changedImgMap.containsKey(selecImgId)){
                            changedImgMap.remove(selecImgId);
                        }else {
                            changedImgMap.put(selecImgId,1);
                        }

                        // Unlike the delete loop, this loop has no break, so every item with that
                        // id gets the new flag.
                        while (iterator.hasNext()){
                            ImageItem item= (ImageItem) iterator.next();
                            if (item.id==selecImgId){
                                item.isFire=!isFire;
                            }
                        }
                        // The flip comes last because the icon choice and the loop above read the
                        // old value.
                        isFire=!isFire;
                    }
                }));
    }

    /**
     * System back also hands the edited list back instead of cancelling.
     */
    @Override
    public void onBackPressed() {
        returnTempPicData();
    }

    /**
     * Sets result code Utils.SET_FIRE_RESULT with the list under "newdata" and closes the screen,
     * so the caller sees deletions and flag changes.
     */
    private void returnTempPicData() {
        Intent intent_pic = new Intent();
        intent_pic.putParcelableArrayListExtra("newdata", imgs);
        this.setResult(Utils.SET_FIRE_RESULT, intent_pic);
        finish();
    }

    /**
     * Pages over the same list object as imgs, so removals made in deleteImgById show up in
     * getCount.
     */
    private class FireAlbumAdapter extends PagerAdapter {
        private Context context;
        private List<ImageItem> list;
        public FireAlbumAdapter(List<ImageItem> list,Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            View view= (View) object;
            if (pos==(int)view.getTag()){
                return POSITION_NONE;
            }else {
                return POSITION_UNCHANGED;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view=null;
            // The spinner is shown only when the page being created is the current one, such as
            // the starting page.
            if (pos==position){
                progressDialog.show();
            }
            // Inflated with no parent; addView below attaches it, and it is returned as the page
            // key that isViewFromObject compares.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pic_vp_layout, null);
            view.setTag(position);
            MultiTouchZoomableImageView imageView=view.findViewById(R.id.imageView);
            // A tap on the image closes the screen like back, handing the edited list back.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnTempPicData();
                }
            });
            // Centre-cropped, with both source and transformed images kept in Glide's disk cache.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.NORMAL);
            Glide.with(mContext)
                    .load(list.get(position).imgsrc)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // A drawable that is not a BitmapDrawable fails the cast and is
                            // drawn onto a bitmap instead.
                            try{
                                // The spinner is dismissed before the cast, so it closes even when
                                // the cast fails.
                                if (progressDialog != null &&  progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                BitmapDrawable bd=(BitmapDrawable)resource;
                                imageView.setImageBitmap(bd.getBitmap());
                            }catch (ClassCastException e){
                                // Math.max(1, ...) covers drawables without an intrinsic size,
                                // whose -1 or 0 width or height would make createBitmap throw.
                                Bitmap bitmap=Bitmap.createBitmap(Math.max(1,resource.getIntrinsicWidth()),
                                        Math.max(1,resource.getIntrinsicHeight()),Bitmap.Config.ARGB_8888);
                                Canvas canvas=new Canvas(bitmap);
                                resource.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
                                resource.draw(canvas);
                                imageView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        }
                    });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page view when the pager discards it.
            container.removeView((View) object);
        }

    }
}
