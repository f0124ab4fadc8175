/*
 * Shows a team's QR code and team number passed in by the caller. The QR image is loaded
 * asynchronously into bitmap, and the save button can only write it to the public Pictures folder
 * once that load has finished. The copy button puts the team number on the clipboard. onResume
 * sets up the status bar through ImmersionBar each time the screen comes back to the foreground.
 */
package com.mimevo.letwo.aty;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Invite2TeamActivity extends BaseActivity {
    @BindView(R.id.ait_qrcode_iv)
    ImageView aitQrcodeIv;
    @BindView(R.id.ait_teamno_tv)
    TextView aitTeamnoTv;
    @BindView(R.id.ait_save_tv)
    TextView aitSaveTv;
    @BindView(R.id.ait_statusbar_placeholder)
    View aitStatusbarPlaceholder;
    private Context mContext;
    /**
     * Stays null until Glide delivers the image, and the save branch checks it before writing.
     */
    private Bitmap bitmap;
    private String teamno;

    @Override
    protected void onResume() {
        super.onResume();
        // Reset clears earlier bar settings before the placeholder view is handed over, so the
        // custom header lines up with the status bar area.
        ImmersionBar.with(this)
                .reset()            //重置
                .statusBarView(aitStatusbarPlaceholder)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite2_team);
        ButterKnife.bind(this);
        mContext = this;

        Intent intent = getIntent();
        // The "qr" extra is whatever Glide can load, such as a URL or a file path. A null "teamno"
        // would display as the text "null".
        String qr = intent.getStringExtra("qr");
        teamno = intent.getStringExtra("teamno");
        aitTeamnoTv.setText("团队编号：" + teamno);
        Glide.with(mContext).load(qr)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The cast expects Glide to deliver a BitmapDrawable. The bitmap is kept
                        // both for display and for a later save.
                        bitmap = ((BitmapDrawable) resource).getBitmap();
                        aitQrcodeIv.setImageBitmap(bitmap);
                    }
                });
        aitTeamnoTv.setText("团队编号：" + teamno);
    }

    /**
     * Returns a user-facing message rather than a status code, and the caller shows it directly in
     * a Toast. Each early return inside the try still closes the stream in the finally block.
     */
    private String saveImage(Bitmap bitmap) {
        String state = Environment.getExternalStorageState();

        String savePath = "";
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            savePath = path.getAbsolutePath();
            // The fixed file name means each save replaces the previous QR image instead of adding
            // a new file.
            String fileName = "LT_team_qrcode.png";
            File file = new File(savePath, fileName);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    return "图片保存失败";
                }
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "图片保存失败";
            } catch (IOException e) {
                e.printStackTrace();
                return "图片保存失败";
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The media-scan broadcast makes the new file show up in gallery apps without waiting
            // for a rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            return "图片已保存在" + file.getAbsolutePath();
        } else {
            return "外部存储不可用";
        }
    }

    @OnClick({R.id.ait_save_tv, R.id.ait_toolbar_back_area, R.id.ait_copy_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ait_save_tv:
                // A tap before the image has arrived, or after a failed load, shows "图片不存在！" and
                // writes nothing.
                if (bitmap != null) {
                    String result = saveImage(bitmap);
                    Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "图片不存在！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ait_toolbar_back_area:
                finish();
                break;
            case R.id.ait_copy_iv:
                ClipboardManager cm= (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The label "text" is only a description attached to the clip. The pasted content
                // is teamno.
                ClipData mClipData=ClipData.newPlainText("text",teamno);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(mContext, "团队编号已复制到粘贴板",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
