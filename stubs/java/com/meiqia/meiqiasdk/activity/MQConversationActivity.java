package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meiqia.meiqiasdk.imageloader.MQImage;

/**
 * Stand-in for the Meiqia support chat screen (not served here, and no agent can be reached): a
 * plain screen built in code where the user writes text and picks pictures (shown through
 * MQImage's loader); the messages stay on this screen.
 */
public class MQConversationActivity extends Activity {
    public static final String CUSTOMIZED_ID = "customizedId";
    private static final int PICK_IMAGE = 1;
    private LinearLayout messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        // The customized id only appears in this title, whereas the Meiqia SDK binds it to the
        // visitor on its servers so the agent can see which user is writing.
        title.setText("在线客服（用户 " + getIntent().getStringExtra(CUSTOMIZED_ID) + "）");
        root.addView(title);
        ScrollView scroll = new ScrollView(this);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout input = new LinearLayout(this);
        final EditText edit = new EditText(this);
        input.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button picture = new Button(this);
        picture.setText("图片");
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        input.addView(picture);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    TextView line = new TextView(MQConversationActivity.this);
                    line.setText(text);
                    // Sent text exists only as a view, so it is lost when the activity is
                    // recreated, unlike the SDK, which keeps the conversation history.
                    messages.addView(line);
                    edit.setText("");
                }
            }
        });
        input.addView(send);
        root.addView(input);
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            ImageView image = new ImageView(this);
            messages.addView(image, new LinearLayout.LayoutParams(400, 400));
            MQImage.displayImage(this, image, data.getData().toString(), 400, 400);
        }
    }
}
