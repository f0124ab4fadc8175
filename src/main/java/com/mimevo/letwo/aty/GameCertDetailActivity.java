/*
 * Shows one game's certification form and submits it. init reads a game bean and an integer "type"
 * from the intent, fills in the title, description and example picture, and builds a fixed
 * three-step progress grid plus a skill list. Each skill row is either picked from a JSON list of
 * options or typed in. The next-step button checks the nickname, the screenshot and every skill,
 * then chains three asynchronous steps: fetch an upload token, upload the screenshot, and either
 * post the assembled game JSON to the server (type 1) or return it to the caller as a result.
 * recentLocalPath, uploadToken and progressDialog carry state between those steps, and the button
 * stays disabled while the chain runs.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.GameCertProgressAdapter;
import com.mimevo.letwo.adapter.GameSkillAdapter;
import com.mimevo.letwo.bean.GameCertListBean;
import com.mimevo.letwo.bean.GameCertProgBean;
import com.mimevo.letwo.bean.LocalGeneratePickItem;
import com.mimevo.letwo.bean.event.JustRefreshEvent;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class GameCertDetailActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.gcd_custitle_tv)
  TextView gcdCustitleTv;
  @BindView(R.id.gcd_cusdesc_tv)
  TextView gcdCusdescTv;
  @BindView(R.id.gcd_ex_pic)
  ImageView gcdExPic;
  @BindView(R.id.gcd_prog_rv)
  RecyclerView gcdProgRv;
  @BindView(R.id.gcd_skill_rv)
  RecyclerView gcdSkillRv;
  @BindView(R.id.gcd_nick_et)
  EditText gcdNickEt;
  @BindView(R.id.gcd_img_iv)
  ImageView gcdImgIv;
  @BindView(R.id.gcd_nextstep_tv)
  TextView gcdNextstepTv;
  @BindView(R.id.gcd_img_place_layout)
  LinearLayout gcdImgPlaceLayout;
  private Context mContext;
  private GameCertListBean parcelable;
  /**
   * Request code for the screenshot picker; onActivityResult only reads images from a result
   * carrying this code.
   */
  private static final int REQUEST_CODE_SELEC_GAMESHOT = 666;
  /**
   * 1 means submit for review through the server; any other non-negative value means build the
   * data and hand it back to the caller; a missing extra gives -1.
   */
  private int intentType;
  private List<GameCertListBean.SkillBean> skillBeans;
  private GameSkillAdapter gameSkillAdapter;
  /**
   * Local path of the chosen screenshot. It stays empty until the picker returns at least one
   * image, and validation on the next-step button blocks until it is set.
   */
  private String recentLocalPath;
  /**
   * Written by the token request's success callback and read by the upload that callback starts.
   */
  private String uploadToken;
  /**
   * Created only after validation passes; whichever step ends the submission chain dismisses it.
   */
  private MaterialDialog progressDialog;
  /**
   * App token from the "user" preferences; getUploadToken treats null as not logged in and sends
   * the user to the login screen.
   */
  private String token;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_cert_detail);
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    mContext = this;
    token = Sp.getSp(mContext, "user").get("token");
    Intent intent = getIntent();
    parcelable = intent.getParcelableExtra("data");
    intentType = intent.getIntExtra("type", -1);
    // A missing or negative type closes the screen.
    if (intentType < 0) {
      finish();
    }
    // Type 1 labels the button for submitting a review; every other type shows the save string.
    if (intentType == 1) {
      gcdNextstepTv.setText("提交审核");
    } else {
      gcdNextstepTv.setText(getString(R.string.save));
    }
    CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
    // The toolbar's back button and the system back key both go through the leave-confirmation
    // dialog instead of closing directly.
    customToolBar.setLeftBackListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showTipDialog();
      }
    });
    customToolBar.setToolbarTitle(parcelable.getName());
    gcdCustitleTv.setText(parcelable.getTitle());
    gcdCusdescTv.setText(parcelable.getDescription());
    String pic = parcelable.getPic();
    if (!TextUtils.isEmpty(pic)) {
      GlideHelper.setDefaultImg(mContext, pic, gcdExPic);
    }
    initProgRv();
    initSkillRv();
  }

  @Override
  public void onBackPressed() {
    showTipDialog();
  }

  //退出时的提示
  private void showTipDialog() {
    // Only the positive button finishes the activity, discarding the entered nickname, screenshot
    // and skill choices; the negative button just closes the dialog and keeps the form.
    new MaterialDialog.Builder(mContext)
        .content("您当前的操作不会被保留")
        .positiveText("仍要离开")
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
            finish();
          }
        })
        .negativeText("继续编辑")
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
          }
        })
        .build()
        .show();
  }

  private void initSkillRv() {
    gcdSkillRv.setLayoutManager(new LinearLayoutManager(mContext));
    // The adapter is built from this same list object; picker choices are written into its beans,
    // and validation and upload later read them from here.
    skillBeans = parcelable.getSkill();
    gameSkillAdapter = new GameSkillAdapter(skillBeans);
    gcdSkillRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, 1));
    gcdSkillRv.setAdapter(gameSkillAdapter);
    //给技能设置的的点击事件
    gameSkillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        //只有技能选项为单项选择时才需要弹窗
        GameCertListBean.SkillBean skillBean = skillBeans.get(position);
        // Type 1 skills open a single-choice picker; any other type is a text input that the row
        // itself fills, so a click on it does nothing here.
        int type = skillBean.getType();
        //不等于1的话就是输入框
        if (type == 1) {
          String value = skillBean.getValue();
          final ArrayList<LocalGeneratePickItem> pickItems = new ArrayList<>();
          JSONArray jsonArray;
          try {
            // The skill's value must be a JSON array, and only its string elements become options;
            // for example ["A", 3, "B"] gives the two options A and B. A value that does not parse
            // is only logged, and no picker opens.
            jsonArray = new JSONArray(value);
            for (int i = 0; i < jsonArray.length(); i++) {
              Object o = jsonArray.get(i);
              if (o instanceof String) {
                String str = (String) o;
                pickItems.add(new LocalGeneratePickItem(str, 0));
              }
            }
            showSinglePicker(pickItems, skillBean.getName(), position);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * 隐藏输入法
   */
  private void hideSoftInputMethod() {
    InputMethodManager imm =
        (InputMethodManager) gcdNextstepTv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm.isActive()) {
      imm.hideSoftInputFromWindow(gcdNextstepTv.getApplicationWindowToken(), 0);
    }
  }

  private void showSinglePicker(final ArrayList<LocalGeneratePickItem> pickItems, String titleName, final int position) {
    // The keyboard is hidden first so it does not cover the picker.
    hideSoftInputMethod();
    OptionsPickerView pvCustomOptions =
        new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // Ignores a selected index outside the options list, for example when the list is
            // empty.
            if (options1 >= pickItems.size()) return;
            String name = pickItems.get(options1).getName();
            GameCertListBean.SkillBean skillBean = skillBeans.get(position);
            // The chosen name is stored on the bean at the clicked position; validation checks it
            // and the upload sends it as that skill's value.
            skillBean.setRightTexts(name);
            gameSkillAdapter.notifyItemChanged(position);
          }
        })
            .setBgColor(getResources().getColor(R.color.white))
            .setTitleBgColor(getResources().getColor(R.color.white))
            .setTitleColor(getResources().getColor(R.color.black_3333))
            .setCancelText("取消").setCancelColor(getResources().getColor(R.color.red_ff4a))
            .setSubmitText("确定").setSubmitColor(getResources().getColor(R.color.gray_9999))
            .setSubCalSize(18)
            .setTitleText(titleName)
            .setTextColorCenter(getResources().getColor(R.color.gray_9999))
            .build();
    pvCustomOptions.setPicker(pickItems);
    pvCustomOptions.show();
  }

  private void initProgRv() {
    // Three columns, one cell for each of the fixed steps below.
    gcdProgRv.setLayoutManager(new GridLayoutManager(mContext, 3));
    GameCertProgBean gameCertProgBean = new GameCertProgBean();
    gameCertProgBean.setName("个人信息");
    // The first two steps get status 3 and the third gets status 2; the adapter decides how each
    // status is drawn.
    gameCertProgBean.setStatus(3);

    GameCertProgBean gameCertProgBean2 = new GameCertProgBean();
    gameCertProgBean2.setStatus(3);
    gameCertProgBean2.setName("展示信息");

    GameCertProgBean gameCertProgBean3 = new GameCertProgBean();
    gameCertProgBean3.setName("游戏实力");
    gameCertProgBean3.setStatus(2);

    ArrayList<GameCertProgBean> objects = new ArrayList<>();
    objects.add(gameCertProgBean);
    objects.add(gameCertProgBean2);
    objects.add(gameCertProgBean3);
    GameCertProgressAdapter gameCertProgressAdapter = new GameCertProgressAdapter(objects);
    gcdProgRv.setAdapter(gameCertProgressAdapter);
  }

  @OnClick({R.id.gcd_img_iv, R.id.gcd_nextstep_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.gcd_img_iv:
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        // Single-image mode without cropping, so the result holds exactly the one screenshot that
        // will be uploaded.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(false);
        startActivityForResult(intent, REQUEST_CODE_SELEC_GAMESHOT);
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);

        break;
      case R.id.gcd_nextstep_tv:
        // Disabled at once so that repeated taps cannot start a second submission; each validation
        // failure below re-enables it before returning.
        gcdNextstepTv.setEnabled(false);
        //点击下一步会将截图上传到七牛
        //检查游戏昵称是否还为空
        if (TextUtils.isEmpty(gcdNickEt.getText().toString().trim())) {
          Toast.makeText(mContext, "请填写游戏昵称", Toast.LENGTH_SHORT).show();
          gcdNextstepTv.setEnabled(true);

          return;
        }
        //判断图片是否选择
        if (TextUtils.isEmpty(recentLocalPath)) {
          Toast.makeText(mContext, "请选择战绩截图", Toast.LENGTH_SHORT).show();

          gcdNextstepTv.setEnabled(true);
          return;
        }
        //检查技能
        boolean needReturn = false;
        for (GameCertListBean.SkillBean skillBean : skillBeans) {
          // Picker skills are checked by their chosen text and input skills by their typed input,
          // matching what the upload sends for each type.
          if (skillBean.getType() == 1) {
            //只需要检查不能为空
            if (TextUtils.isEmpty(skillBean.getRightTexts())) {
              Toast.makeText(mContext, "请完善" + skillBean.getName(), Toast.LENGTH_SHORT).show();
              //点击下一步的按钮可以操作
              gcdNextstepTv.setEnabled(true);
              needReturn = true;
              break;
            }
          } else {
            if (TextUtils.isEmpty(skillBean.getInput())) {
              Toast.makeText(mContext, "请完善" + skillBean.getName(), Toast.LENGTH_SHORT).show();
              gcdNextstepTv.setEnabled(true);
              needReturn = true;
              break;
            }
          }

        }
        if (needReturn) return;
        //提交进行中的dialog
        progressDialog = new MaterialDialog.Builder(mContext)
            .backgroundColor(getResources().getColor(R.color.tip_dialog_bg))
            .title("正在提交...")
            .content("请稍等...")
            .progress(true, 0)
            .progressIndeterminateStyle(false)
            .show();
        // Starts the chain: the token response triggers the upload, and the upload's callback
        // decides between commit and returning a result.
        getUploadToken(token);
        break;
    }
  }

  private void getUploadToken(String token) {
    if (token != null) {
      Novate novate = new Novate.NetworkApiBuilder(mContext).build();
      UserApi userApi = novate.getRetrofit().create(UserApi.class);
      Observable<ResponseEntity<String>> uploadTokenObservable =
          userApi.getQiniuToken(token);
      RtHttp.with(mContext).setShowWaitingDialog(false).setObservable(uploadTokenObservable)
          .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
            @Override
            public void onNext(ResponseEntity<String> stringResponseEntity) {
              // The token goes into the field before the upload starts, because uploadAvatortoQN
              // reads it from there rather than taking it as an argument.
              uploadToken = stringResponseEntity.getData();
              uploadAvatortoQN(recentLocalPath);
            }
          }, new ApiSubscriber.SubscriberCustomHandler() {
            @Override
            public void customHandler() {
              // let the user retry
              if (progressDialog != null) progressDialog.dismiss();
              gcdNextstepTv.setEnabled(true);
            }
          }));
    } else {
      // Without a login token nothing is requested; the dialog and button are reset and the login
      // screen opens.
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      gcdNextstepTv.setEnabled(true);
      Toast.makeText(mContext,"请登录后上传",Toast.LENGTH_SHORT).show();
      startActivity(new Intent(mContext, LoginActivity.class));
    }
  }

  //上传图片到七牛
  private void uploadAvatortoQN(String localPath) {
    //上传到七牛
    Configuration config = new Configuration.Builder()
        .zone(AutoZone.autoZone)
        .build();
    // AutoZone lets the upload SDK choose the storage region from the token.
    UploadManager uploadManager = new UploadManager(config);
    // A null key lets the storage service name the file; the key it assigns is read back from the
    // response and stored as the game's pic.
    uploadManager.put(localPath, null, uploadToken,
        new UpCompletionHandler() {
          @Override
          public void complete(String key, ResponseInfo info, JSONObject res) {
            if (info.isOK()) {
              try {
                String avatarKey = res.getString("key");
                //构建game
                JSONObject game = new JSONObject();
                game.put("game_id", parcelable.getId());
                game.put("nickname", gcdNickEt.getText().toString().trim());
                game.put("pic", avatarKey);
                //添加skill
                JSONArray jsonArray = new JSONArray();
                for (GameCertListBean.SkillBean skillBean : skillBeans) {
                  if (skillBean.getType() == 1) {
                    JSONObject skill = new JSONObject();
                    skill.put("name", skillBean.getName());
                    skill.put("value", skillBean.getRightTexts());
                    jsonArray.put(skill);
                  } else {
                    JSONObject skill = new JSONObject();
                    skill.put("name", skillBean.getName());
                    skill.put("value", skillBean.getInput());
                    jsonArray.put(skill);

                  }
                }
                game.put("skill", jsonArray);
                if (intentType == 1) {
                  //审核需调用接口
                  JSONArray finalArray = new JSONArray();
                  finalArray.put(game);
                  commitData(finalArray.toString());
                } else {
                  //修改升级数据
                  if (progressDialog != null) {
                    progressDialog.dismiss();
                  }
                  String s = game.toString();
                  setResult(RESULT_OK, new Intent().putExtra("gameID",parcelable.getId()).putExtra("data", s));
                  finish();
                }

              } catch (JSONException e) {
                e.printStackTrace();
              }
              Log.e("qiniu", "Upload Success" + key);
            } else {
              Log.e("qiniu", "Upload Fail" + info.toString());
              // A failed upload closes the dialog and re-enables the button, so the same
              // screenshot can be submitted again.
              if (progressDialog != null) {
                progressDialog.dismiss();
              }
              Toast.makeText(mContext, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
              gcdNextstepTv.setEnabled(true);
            }
          }
        }, null);
  }

  //提交游戏审核信息
  private void commitData(String game) {
    Map<String, Object> params = new HashMap<>();
    // The game array travels as a string parameter next to the app token.
    params.put("app_token", token);
    params.put("game", game);
    Novate novate = new Novate.NetworkApiBuilder(mContext).build();
    Observable<ResponseEntity<Object>> observable = novate.getRetrofit().create(UserApi.class).gameCert(params);
    RtHttp.with(mContext).setObservable(observable)
        .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
          @Override
          public void onNext(ResponseEntity<Object> objectResponseEntity) {
            if (progressDialog != null) {
              progressDialog.dismiss();
            }
            // Before this screen closes, EventBus subscribers receive a JustRefreshEvent carrying
            // 6.
            EventBus.getDefault().post(new JustRefreshEvent(6));
            gcdNextstepTv.setEnabled(true);
            finish();
          }
        }, new ApiSubscriber.SubscriberCustomHandler() {
          @Override
          public void customHandler() {
            // let the user retry
            if (progressDialog != null) progressDialog.dismiss();
            gcdNextstepTv.setEnabled(true);
          }
        }));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results with the picker's items result code are handled, and all other results are
    // ignored.
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
      if (data != null && requestCode == REQUEST_CODE_SELEC_GAMESHOT) {
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (images != null && images.size() > 0) {
          // The placeholder is hidden once an image exists, and the first selected image replaces
          // any earlier choice.
          if (gcdImgPlaceLayout.getVisibility() == View.VISIBLE) {
            gcdImgPlaceLayout.setVisibility(View.GONE);
          }
          recentLocalPath = images.get(0).path;
          GlideHelper.setDefaultImg(mContext, recentLocalPath, gcdImgIv);
        } else {
          Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
}
