/*
 * Lets the user mark photos in a four-column grid as paid or free, then saves only the photos
 * whose state changed. Photos arrive as the "data" extra. Tapping a photo's child view flips its
 * isFee flag and records the change in operateIds. The toolbar confirm button sends operateIds
 * through setFeeAlbum when it holds any entry, and a successful reply returns the updated list to
 * the caller and closes the screen.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.SetFeeAlbumAdapter;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class SetFeeAlbumActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.setfee_rv)
    RecyclerView setfeeRv;
    private SetFeeAlbumAdapter madapter;
    private List<ImageItem> imgs;
    private Context mContext;
    /**
     * Pending changes keyed by photo id, holding each photo's isFee after its tap; a second tap on
     * the same photo removes the entry, so only photos that differ from how they arrived remain.
     */
    private HashMap<Integer, Boolean> operateIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_fee_album);
        ButterKnife.bind(this);
        mContext = this;
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("设置红包照片");
        customToolBar.setRightText(getText(R.string.sure), getResources().getColorStateList(R.color.red_fa5fff), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pending change, nothing is sent and the screen stays open.
                if (operateIds == null || operateIds.size() <= 0) {
                    Toast.makeText(mContext, "未做任何修改", Toast.LENGTH_SHORT).show();
                } else {
                    setFeeAlbum();
                }
            }
        });
        operateIds = new HashMap<>();
        imgs = getIntent().getParcelableArrayListExtra("data");
        initAdapter();
    }

    /**
     * 设为收费照片
     */
    private void setFeeAlbum() {
        // Each pending entry becomes {id, is_free}, where is_free inverts isFee: a photo now
        // marked paid (true) is sent as 0, and one marked free is sent as 1.
        Set<Integer> integers = operateIds.keySet();
        Iterator<Integer> iterator = integers.iterator();
        JSONArray array = new JSONArray();
        while (iterator.hasNext()) {
            JSONObject jsonObject = new JSONObject();
            try {
                Integer next = iterator.next();
                jsonObject.put("id", next);
                boolean b1 = operateIds.get(next);
                int isfee = (b1) ? 0 : 1;
                jsonObject.put("is_free", isfee);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(jsonObject);
        }
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        // The whole change set goes as a single JSON array string, together with the saved token.
        Observable<ResponseEntity<Object>> fee_album = userApi.setFeeAlbum(Sp.getSp(mContext, "user").get("token"), array.toString());
        RtHttp.with(mContext).setObservable(fee_album).setShowWaitingDialog(true).setBindLifeCycle(true).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object resultSequence) {
                // The screen closes only after a successful response, handing the list back.
                setResult(Utils.SET_FEE_RESULT, new Intent().putParcelableArrayListExtra("newdata", new ArrayList<>(imgs)));
                finish();
            }
        }));
    }

    private void getData() {
        madapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        madapter = new SetFeeAlbumAdapter(imgs);
        setfeeRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        setfeeRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell gets 16 on the left and 20 at the bottom; cells at positions 3, 7, 11
                // and so on (the fourth column) also get 20 on the right.
                int i = parent.getChildLayoutPosition(view);
                if ((i + 1) % 4 == 0) {
                    outRect.right += 20;
                }
                outRect.left += 16;
                outRect.bottom += 20;
            }
        });
        setfeeRv.setAdapter(madapter);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        madapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The photo is toggled in imgs itself, so the list returned on success already
                // carries the new flags.
                ImageItem imageItem = imgs.get(position);
                if (imageItem.isFee) {
                    imageItem.isFee = false;
                } else {
                    imageItem.isFee = true;
                }
                madapter.notifyItemChanged(position);
                // Example: photo 7 arrives free; the first tap stores 7 as true, and a second tap
                // removes 7, leaving nothing to send for it.
                if (operateIds.containsKey(imageItem.id)) {
                    operateIds.remove(imageItem.id);
                } else {
                    operateIds.put(imageItem.id, imageItem.isFee);
                }
            }
        });
    }
}
