/*
 * Dialog for sharing an invite, either as a link or as a poster image. Its two pager pages,
 * ShareLinkFragment and SharePostFragment, hand back the chosen link and poster bitmap through
 * callbacks into inviteLinkBean and postBmp. A MagicIndicator tab bar follows the pager. Selecting
 * a tab switches default_index between link mode 0 and poster mode 1 and relabels the third bottom
 * item. Bottom items 0 and 1 share to WeChat through a worker thread and wxpicHandler, and item 2
 * copies the link or saves the poster depending on the mode.
 */
package com.mimevo.letwo.frag;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.CustomFragmentPagerAdapter;
import com.mimevo.letwo.adapter.ShareItemDialogAdapter;
import com.mimevo.letwo.bean.LeInviteLinkBean;
import com.mimevo.letwo.bean.ShareBean;
import com.mimevo.letwo.callback.ShareLinkCallback;
import com.mimevo.letwo.callback.SharePostCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ExtendDialogFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View leheadbg;
    private MagicIndicator leindicator;
    private ViewPager leshareContent;
    private RecyclerView leshareRv;
    private ShareItemDialogAdapter shareItemAdapter;
    /**
     * Tab titles, replaced by the ARG_PARAM1 list in onCreate; the indicator makes one tab per
     * entry.
     */
    private List<String> mTitleDataList = new ArrayList<>();
    private CustomFragmentPagerAdapter adapter;
    private CommonNavigator commonNavigator;
    /**
     * Stays null until ShareLinkFragment reports a link through its callback; used for copying and
     * for the WeChat webpage share.
     */
    private LeInviteLinkBean inviteLinkBean;
    /**
     * Poster image set by SharePostFragment's callback; it is used for saving and for the WeChat
     * image share.
     */
    private Bitmap postBmp;
    private ArrayList<LeInviteLinkBean> sharelinkBeans;

    public static ExtendDialogFragment newInstance(ArrayList<String> param1, List<LeInviteLinkBean> param2) {
        ExtendDialogFragment fragment = new ExtendDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PARAM1, param1);
        // The cast requires param2 to be an ArrayList at runtime; any other List implementation
        // throws ClassCastException here.
        args.putParcelableArrayList(ARG_PARAM2, (ArrayList<? extends Parcelable>) param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        int widthPixels = dm.widthPixels;

        int heightPixels = dm.heightPixels;

        // Sizes the dialog to three quarters of the screen width with integer arithmetic, so 1080
        // px gives 810 px, and lets the height follow the content.
        getDialog().getWindow().setLayout(widthPixels * 3/4, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitleDataList = getArguments().getStringArrayList(ARG_PARAM1);
            sharelinkBeans = getArguments().getParcelableArrayList(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置内容区域为透明
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The link page is added first and the poster page second, so pager index 0 and 1 match
        // default_index 0 and 1.
        ShareLinkFragment fragment = ShareLinkFragment.newInstance(sharelinkBeans);
        fragment.setLinkCallback(new ShareLinkCallback() {
            @Override
            public void linkCallback(LeInviteLinkBean link) {
                inviteLinkBean = link;
            }
        });

        // The fragments field is declared further down, but its initializer runs at construction,
        // before this method.
        fragments.add(fragment);
        SharePostFragment sharePostFragment = SharePostFragment.newInstance();
        sharePostFragment.setPostCallback(new SharePostCallback() {
            @Override
            public void postCallback(Bitmap bmp) {
                postBmp = bmp;
            }
        });
        fragments.add(sharePostFragment);

        View view = inflater.inflate(R.layout.le_share,container,false);
        leheadbg = view.findViewById(R.id.leshare_headbg);
        leindicator = view.findViewById(R.id.leshare_magicindicator);
        leshareContent = view.findViewById(R.id.leshare_content);
        leshareRv = view.findViewById(R.id.leshare_bottom_rv);

        //底部通道图标
        for(int i=0;i<3;i++){
            sharelist.add(new ShareBean(channels[i],pics[i]));
        }
        shareItemAdapter = new ShareItemDialogAdapter(sharelist);
        leshareRv.setLayoutManager(new GridLayoutManager(getContext(),3));
        leshareRv.setAdapter(shareItemAdapter);
        shareItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Positions 0 and 1 share one path; the position travels in the message bundle and
                // later picks the WeChat scene.
                switch (position){
                    case 0: //微信好友
                    case 1: //微信朋友圈
                        // The thumbnail download cannot run on the main thread, so it runs on a
                        // worker thread. The result is posted to wxpicHandler, which handles it on
                        // the Looper of the thread that created this fragment.
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                Message msg = Message.obtain();
                                Bundle bundle = new Bundle();
                                bundle.putInt("pos",position);
                                msg.setData(bundle);
                                // Only link mode builds a thumbnail here; in poster mode msg.obj
                                // stays null and the handler works from postBmp instead.
                                if(default_index==0){
                                    Bitmap bmp;
                                    try {
                                        // If the download fails or the stream cannot be decoded
                                        // into a bitmap, the app icon is used instead.
                                        InputStream in = new URL(inviteLinkBean.getInvite_pic()).openStream();
                                        bmp = BitmapFactory.decodeStream(in);
                                        in.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_lt_round);
                                    }
                                    if (bmp == null) {
                                        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_lt_round);
                                    }
                                    //压缩
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 60, 60, true);
                                    // createScaledBitmap can return the same object when no
                                    // scaling is needed, so the source is recycled only when a new
                                    // bitmap was made, keeping the thumbnail usable.
                                    if (thumbBmp != bmp) {
                                        bmp.recycle();
                                    }
                                    msg.obj = thumbBmp;
                                }
                                wxpicHandler.sendMessage(msg);
                            }
                        }.start();
                        break;
                    case 2: //复制链接 / 保存图片
                        // Slot 2 acts by mode: in link mode it copies the invite URL to the
                        // clipboard, and in poster mode it saves postBmp.
                        if(default_index == 0){
                            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            String invitecont = inviteLinkBean.getInvite_url();
                            cmb.setPrimaryClip(ClipData.newPlainText("text", invitecont));
                            Toast.makeText(getContext(), "邀请链接已复制到粘贴板", Toast.LENGTH_SHORT).show();
                        }else if(default_index == 1){
                            if(postBmp!=null){
                                // saveImage returns a message string in every case, and that
                                // string is what the toast shows.
                                Toast.makeText(getContext(), saveImage(postBmp), Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(getContext(), "图片不存在！", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        initIndicator();
        initViewPager();
        return view;
    }

    /**
     * Writes the bitmap as a PNG to the public Pictures directory under a fixed file name, so each
     * save replaces the previous file. It returns the saved path, a failure message on an I/O
     * error, or a message that external storage is not mounted.
     */
    private String saveImage(Bitmap bmp) {
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            String sdpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            String imgname = "LT_invitepost_qrcode.png";
            File file = new File(sdpath,imgname);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "图片保存失败";
            } catch (IOException e) {
                e.printStackTrace();
                return "图片保存失败";
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The media scanner broadcast makes the new file visible to gallery apps without
            // waiting for a rescan.
            final Intent refreshIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            refreshIntent.setData(Uri.fromFile(file));
            getContext().sendBroadcast(refreshIntent);
            return "图片已保存在"+file.getAbsolutePath();
        }else{
            return "外部存储不可用";
        }
    }

    /**
     * pics and channels are parallel arrays of four entries: indexes 0 to 2 fill the grid, and
     * index 3 replaces slot 2 in poster mode.
     */
    Integer[] pics = new Integer[]{R.drawable.ic_le_share_wechat,R.drawable.ic_le_share_wechatf,R.drawable.ic_share_link,R.drawable.ic_le_share_save};
    String[] channels = new String[]{"微信","朋友圈","复制链接","保存图片"};

    /*生成请求标识*/
    private String buildTransaction(final String type) {
        // Request tag made of the type followed by the current millisecond count, such as
        // "webpage" plus digits; a null type gives only the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /*分享图片转换*/
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private List<ShareBean> sharelist = new ArrayList<>();
    /**
     * 0 means link mode and 1 means poster mode; only the tab onSelected callback changes it.
     */
    private int default_index = 0;

    //微信分享
    private Handler wxpicHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
            if(default_index == 0){ //邀请好友
                Bitmap thumbBmp = (Bitmap) msg.obj;
                int pos = msg.getData().getInt("pos",-1);
                // Sends nothing unless a link has been chosen, a thumbnail was produced and the
                // position came through in the bundle.
                if(inviteLinkBean!=null && thumbBmp!=null && pos >-1){
                    //初始化WXWebpageObject
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = inviteLinkBean.getInvite_url();
                    WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);
                    wxMediaMessage.title = inviteLinkBean.getInvite_title();
                    wxMediaMessage.description = inviteLinkBean.getInvite_content();
                    // The thumbnail is recycled once it is encoded, because it is not needed after
                    // this.
                    wxMediaMessage.thumbData = bmpToByteArray(thumbBmp, true);
                    //构造一个请求
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = wxMediaMessage;
                    //分享场景
                    if (pos == 0) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else if (pos == 1) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    api.sendReq(req);
                }
            }else if(default_index == 1){
                int pos = msg.getData().getInt("pos",-1);
                // Poster mode needs a poster from SharePostFragment; without one the click does
                // nothing.
                if(postBmp !=null && pos >-1){
                    //初始化WXImageObject
                    WXImageObject obj = new WXImageObject(postBmp);
                    WXMediaMessage wxMediaMessage = new WXMediaMessage();
                    wxMediaMessage.mediaObject = obj;
                    //设置缩略图 压缩
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(postBmp, 60, 60, true);
                    wxMediaMessage.thumbData = bmpToByteArray(thumbBmp, true);
                    //构造一个请求
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = wxMediaMessage;
                    //分享场景
                    if (pos == 0) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else if (pos == 1) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    api.sendReq(req);
                }
            }
        }
    };

    private void initIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);  //均分
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list yields zero tabs instead of throwing.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.indicator_maincolor_title_layout);
                final View viewUnderline = commonPagerTitleView.findViewById(R.id.view_main_underline);
                final TextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_main_title);
                tvTitle.setText(mTitleDataList.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        viewUnderline.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(getResources().getColor(R.color.red_ff4a));
                        ShareBean share = sharelist.get(2);
                        if(default_index == 1 && index == 0){
                            leheadbg.setBackgroundResource(R.drawable.ic_link_share);
                            share.setPicRes(pics[2]);
                            share.setChannel(channels[2]);
                            default_index = 0;
                        }else if(default_index == 0 && index == 1){
                            leheadbg.setBackgroundResource(R.drawable.ic_post_share);
                            share.setPicRes(pics[3]);
                            share.setChannel(channels[3]);
                            default_index = 1;
                        }
                        shareItemAdapter.notifyItemChanged(2);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        viewUnderline.setVisibility(View.GONE);
                        tvTitle.setTextColor(getResources().getColor(R.color.grayBA));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click moves the pager, and the pager's listener then updates the
                        // indicator.
                        leshareContent.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No separate indicator is drawn; each title view shows or hides its own underline
                // in onSelected and onDeselected.
                return null;
            }
        });
        leindicator.setNavigator(commonNavigator);
    }

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void initViewPager() {
        // The child fragment manager makes the two pages belong to this dialog rather than to the
        // host activity.
        adapter = new CustomFragmentPagerAdapter(getChildFragmentManager(),fragments);
        leshareContent.setAdapter(adapter);
        // The offscreen limit equals the page count, so both pages stay created while the user
        // swipes between them.
        leshareContent.setOffscreenPageLimit(fragments.size());
        // Forwards pager scroll and selection events so the tab bar tracks swipes as well as
        // clicks.
        leshareContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                leindicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                leindicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                leindicator.onPageScrollStateChanged(state);
            }
        });

    }
}
