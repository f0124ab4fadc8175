/*
 * Drives the app's feed screens under Robolectric against the local backend in letwo.backend and
 * checks both what the screens show and what the backend then holds. Each test seeds users and
 * posts straight into Store or through the app's own UserApi, signs a viewer in, builds the
 * screen, and clicks through it. Because replies arrive asynchronously, each test waits on a
 * condition before it asserts. Backend state is read back through the same API via mine, detail
 * and the comment and sign-up lists. Paid publishing stays unpublished until the test marks the
 * logged order paid, so each paid test can first check that nothing was published.
 */
package com.mimevo.letwo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.MyRadioActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.aty.PersonGalleryActivity;
import com.mimevo.letwo.aty.PublishDynamicsActivity;
import com.mimevo.letwo.aty.PublishProgramActivity;
import com.mimevo.letwo.aty.RadioCommentActivity;
import com.mimevo.letwo.aty.RadioDetailActivity;
import com.mimevo.letwo.aty.TipOffActivity;
import com.mimevo.letwo.aty.WatchVideoActivity;
import com.mimevo.letwo.bean.CommentBean;
import com.mimevo.letwo.bean.LocalPicBean;
import com.mimevo.letwo.bean.RadioListBean;
import com.mimevo.letwo.frag.RadioFragment;
import com.mimevo.letwo.frag.SexFragment;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import letwo.backend.Backend;
import letwo.backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed against the backend stand-in: the discovery tab's feed with its filters, likes
 * and comments, publishing posts and date programmes (members free, others pay the fee: billing
 * stays unpaid until a test marks it paid), signing up for a date with a face photo, a post's
 * detail, and the owner's controls.
 */
public class FeedJobsTest extends BackendTest {
    /**
     * One UserApi proxy, built the way the app builds its client, serves every test and helper.
     * Each call is made synchronous with toBlocking().first(), so seeding and checks finish before
     * the next step runs.
     */
    private static final UserApi API = new Novate.NetworkApiBuilder(RuntimeEnvironment.getApplication()).build().getRetrofit().create(UserApi.class);

    @Test
    public void browseFeedPagedWithRegionThemeAndGenderFilters() throws Exception {
        // Gender 2 is the woman and 1 the man, as the later filter checks show. The seed is 11
        // plain posts plus two Chengdu dates from w and one Beijing date from m, 14 in all, so a
        // first page of 10 cannot hold them all.
        Store.User w = user("13915000101", 2, "成都市"), m = user("13915000102", 1, "北京市");
        for (int i = 0; i < 11; i++) publish(w, 1, "成都日常" + i);
        publish(w, 2, "", "theme", "唱歌", "city", "成都市");
        publish(w, 2, "", "theme", "吃饭", "city", "成都市");
        publish(m, 2, "", "theme", "唱歌", "city", "北京市");
        signedIn("13915000100", 1);
        RadioFragment feed = feed();
        RecyclerView rv = feed.getView().findViewById(R.id.f_radio_rv);
        assertEquals(10, data(rv).size());
        // Laying out every row brings the end of the list into view, and the wait for a second
        // page relies on this.
        rows(rv);
        waitFor("the second page", () -> data(rv).size() > 10);

        click(feed.getView().findViewById(R.id.f_radio_genderfilter));
        clickRow(popupRv(), "只看女士");
        // rows(rv) is called again inside the condition so the list is laid out afresh each time
        // it is checked.
        waitFor("only women", () -> rows(rv).size() > 0 && all(rv, b -> b.getGender() == 2));

        click(feed.getView().findViewById(R.id.f_radio_zonefilter));
        View zone = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickRow(zone.findViewById(R.id.zone_left_rv), "四川省");
        clickRow(zone.findViewById(R.id.zone_right_rv), "成都市");
        click(zone.findViewById(R.id.zone_confirm_tv));
        // 13 is w's 11 posts plus her two dates. m's Beijing date is the only one dropped. The
        // posts carry no city of their own here, so the expected city comes from w's profile.
        waitFor("only Chengdu", () -> rows(rv).size() > 0 && data(rv).size() == 13 && all(rv, b -> "成都市".equals(b.getCity())));

        // This filter lists themes. It narrows the region-filtered list further: Chengdu plus
        // singing leaves exactly one date.
        click(feed.getView().findViewById(R.id.f_radio_timefilter));
        clickRow(popupRv(), "唱歌");
        waitFor("Chengdu's singing", () -> data(rv).size() == 1 && "唱歌".equals(data(rv).get(0).getTheme()));
        assertEquals("唱歌", ((TextView) feed.getView().findViewById(R.id.fradio_timef_tv)).getText().toString());

        click(feed.getView().findViewById(R.id.f_radio_genderfilter));
        clickRow(popupRv(), "只看男士");
        // Adding men-only on top of the region and theme filters empties the list, because only w
        // published in Chengdu.
        waitFor("no men's date in Chengdu", () -> data(rv).isEmpty());
    }

    @Test
    public void likeAndCommentOnAPostInTheFeed() throws Exception {
        Store.User w = user("13915000201", 2, "");
        // Published first, so it shows as the second row. The checks below expect row 1 to refuse
        // comments and row 0 to accept them.
        publish(w, 1, "不许评论", "is_comment", 0);
        publish(w, 1, "今天天气真好");
        Store.User v = signedIn("13915000200", 1);
        RadioFragment feed = feed();
        RecyclerView rv = feed.getView().findViewById(R.id.f_radio_rv);
        View row = rows(rv).get(0);
        click(row.findViewById(R.id.radiocard_zan_layout));
        // The like count on the card must read "1". The backend is then asked whether the viewer's
        // like was stored.
        waitFor("the like", () -> "1".equals(text(rows(rv).get(0), R.id.radiocard_zan_tv)));
        assertEquals(1, detail(v, data(rv).get(0).getId()).getIs_praise());

        // The comment box is whichever popup window the app opened last.
        click(rows(rv).get(0).findViewById(R.id.radiocard_comment_layout));
        View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.radio_comment_et)).setText("真好看");
        click(box.findViewById(R.id.radio_comment_sendtv));
        waitFor("the comment in the card", () -> texts(rows(rv).get(0)).contains("真好看"));
        // The comment is read back as the viewer: it must be the newest and carry the viewer's
        // uid.
        List<RadioListBean.CommentBean> held = API.getOTHERSCOMMENTLIST(v.token, data(rv).get(0).getId(), 0, 10).toBlocking().first().getData();
        assertEquals("真好看", held.get(0).getContent());
        assertEquals(v.uid, held.get(0).getUid());

        click(rows(rv).get(1).findViewById(R.id.radiocard_comment_layout));
        // The refusal is a toast shown at once, checked without waiting, and no comment box opens.
        assertEquals("对方设置不可评论", ShadowToast.getTextOfLatestToast());

        // The owner switches comments off behind the app's back, so the card still looks open. The
        // box opens, and only the backend's reply can refuse the send.
        API.radioCommentSwitch(w.token, data(rv).get(0).getId(), 0).toBlocking().first();
        click(rows(rv).get(0).findViewById(R.id.radiocard_comment_layout));
        box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.radio_comment_et)).setText("还能评论吗");
        // Cleared so that the wait below cannot match the earlier identical toast.
        ShadowToast.reset();
        click(box.findViewById(R.id.radio_comment_sendtv));
        waitFor("the stand-in's refusal", () -> "对方设置不可评论".equals(ShadowToast.getTextOfLatestToast()));
        // Still only the first comment: the refused one was not stored.
        assertEquals(1, API.getOTHERSCOMMENTLIST(v.token, data(rv).get(0).getId(), 0, 10).toBlocking().first().getData().size());
    }

    @Test
    public void memberPublishesAPostWithPhotosFromTheFeed() throws Exception {
        Store.User v = signedIn("13915000300", 1);
        // vipExpire is in seconds. A day ahead makes the viewer a member, so this publish needs no
        // payment.
        v.vipExpire = System.currentTimeMillis() / 1000 + 86400;
        // Waits for the publish menu instead of rows, because no one has posted yet and the feed
        // may be empty.
        RadioFragment feed = feed(false);
        click(feed.getView().findViewById(R.id.f_radio_publish_menu));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wind_radio_dyna));
        Intent open = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(PublishDynamicsActivity.class.getName(), open.getComponent().getClassName());
        PublishDynamicsActivity pub = Robolectric.buildActivity(PublishDynamicsActivity.class, open).setup().get();
        // The fee note is shown to members as well. The test waits for it because it arrives with
        // a reply.
        waitFor("the fee", () -> text(pub.getWindow().getDecorView(), R.id.publish_price_desctv).contains("非会员支付10元"));
        byte[][] photos = {bytes(1), bytes(2)};
        ((EditText) pub.findViewById(R.id.publish_dynamic_et)).setText("x");
        // Text without media keeps the publish button disabled.
        assertFalse("text alone does not publish", pub.findViewById(R.id.publish_radio_tv).isEnabled());
        // Feeds two picked photos back as the picker's result, in order, so media index i holds
        // photos[i].
        picked(pub, new LocalMedia(file(photos[0]), 0, 1, "image/jpeg"), new LocalMedia(file(photos[1]), 0, 1, "image/jpeg"));
        ((EditText) pub.findViewById(R.id.publish_dynamic_et)).setText("周末爬山");
        assertTrue(pub.findViewById(R.id.publish_radio_tv).isEnabled());
        // The switch is marked pressed before it is clicked. The published post is then expected
        // to have gender 0.
        View hide = pub.findViewById(R.id.hidesex_switch);
        hide.setPressed(true);
        click(hide);
        click(pub.findViewById(R.id.publish_radio_tv));
        // A successful publish finishes the screen, so the wait ends once the post is stored.
        waitFor("published", pub::isFinishing);
        assertEquals("动态发布成功", ShadowToast.getTextOfLatestToast());
        RadioListBean post = mine(v).get(0);
        assertEquals("周末爬山", post.getContent());
        assertEquals(0, post.getGender());
        // Comments are on by default when the screen never touches them.
        assertEquals(1, post.getIs_comment());
        // Each stored media path is downloaded and compared byte for byte with the photo picked at
        // the same index.
        for (int i = 0; i < 2; i++) assertArrayEquals(photos[i], get(post.getMedia().get(i).getPath()));
    }

    @Test
    public void aPostWhosePhotoFailsToUploadIsNotPublished() throws Exception {
        Store.User v = signedIn("13915001000", 1);
        v.vipExpire = System.currentTimeMillis() / 1000 + 86400;
        PublishDynamicsActivity pub = Robolectric.buildActivity(PublishDynamicsActivity.class).setup().get();
        // The first file is empty and fails to upload. The second holds 3000 bytes and uploads.
        picked(pub, new LocalMedia(file(new byte[0]), 0, 1, "image/jpeg"), new LocalMedia(file(bytes(11)), 0, 1, "image/jpeg"));
        ((EditText) pub.findViewById(R.id.publish_dynamic_et)).setText("传不上去");
        // split gives one more piece than there are occurrences, so a larger count later means
        // another upload was stored.
        int stored = log().split("stored upload").length;
        long tapped = System.currentTimeMillis();
        click(pub.findViewById(R.id.publish_radio_tv));
        // The failure toast comes first. The test then waits for the second photo's upload, which
        // still completes.
        toast("文件上传失败,请重试");
        waitFor("the other photo", () -> log().split("stored upload").length > stored);
        // Its reply, and the screens' shared 2 s fast-click window passing for the next test.
        waitFor("2 s", () -> System.currentTimeMillis() - tapped > 2000);
        // The progress dialog is gone and nothing was published for the viewer.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(mine(v).isEmpty());
    }

    @Test
    public void nonMemberPublishesADateProgrammeOnlyOncePaid() throws Exception {
        Store.User v = signedIn("13915000400", 2);
        RadioFragment feed = feed(false);
        click(feed.getView().findViewById(R.id.f_radio_publish_menu));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wind_radio_prog));
        PublishProgramActivity pub = Robolectric.buildActivity(PublishProgramActivity.class, shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        View root = pub.getWindow().getDecorView();
        // The fee note arrives asynchronously. Without a membership, the 10 it names is what the
        // pay window later charges.
        waitFor("the fee", () -> text(root, R.id.publish_price_desctv).contains("10元"));
        click(pub.findViewById(R.id.app_selecttheme_tv));
        pick(pub, "确定", "唱歌");
        click(pub.findViewById(R.id.app_city_tv));
        // Only the province wheel is set. The second wheel keeps its first value, which the
        // assertion on the city below expects to be "成都市".
        pick(pub, "确定", "四川省");
        // Three days ahead of now. The time of day is dropped again before the expiry is compared.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        click(pub.findViewById(R.id.app_selectdate_tv));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the date and confirms, as a user turning the dialog's pickers would.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(pub.findViewById(R.id.app_selecttime_tv));
        pick(pub, "确定", "晚上");
        // Every field but the partner is set, and the publish button stays disabled until one is
        // picked.
        assertFalse("no partner chosen yet", pub.findViewById(R.id.publish_radio_tv).isEnabled());
        click(pub.findViewById(R.id.app_object_tv));
        // This sheet's confirm button reads "完成", not "确定".
        pick(pub, "完成", "有趣");
        ((EditText) pub.findViewById(R.id.app_address_et)).setText("春熙路");
        ((EditText) pub.findViewById(R.id.app_edit)).setText("一起去唱歌");
        byte[] photo = bytes(4);
        picked(pub, new LocalMedia(file(photo), 0, 1, "image/jpeg"));
        assertEquals("成都市", text(root, R.id.app_city_tv));
        assertEquals("有趣", text(root, R.id.app_object_tv));
        click(pub.findViewById(R.id.publish_radio_tv));
        // Publishing opens the pay window instead of publishing, because the viewer is not a
        // member.
        payByWeChat();
        waitFor("the payment", () -> payment(v, "发布约会") != null);
        // The order exists but is unpaid, so no date is stored yet.
        assertTrue("unpaid, nothing is published", mine(v).isEmpty());

        // Marking the logged order paid is what makes the backend store the date.
        markPaid(payment(v, "发布约会"));
        RadioListBean post = mine(v).get(0);
        // The stored date holds every field the screen collected, with type 2 for a date and
        // gender 0.
        assertEquals(Arrays.asList(2, "唱歌", "成都市", "晚上", "有趣", "春熙路", "一起去唱歌", 0), Arrays.asList(post.getType(), post.getTheme(),
                post.getCity(), post.getDetail_time(), post.getExpected_object(), post.getAddress(), post.getContent(), post.getGender()));
        // The expiry is the start of the chosen day in seconds. Milliseconds need no reset because
        // /1000 drops them: for example, 1 700 000 000 123 ms becomes 1 700 000 000.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        assertEquals(day.getTimeInMillis() / 1000, post.getExpire_time());
        assertArrayEquals(photo, get(post.getMedia().get(0).getPath()));
    }

    @Test
    public void nonMemberPublishesAPostOnlyOncePaid() throws Exception {
        Store.User v = signedIn("13915000900", 1);
        PublishDynamicsActivity pub = Robolectric.buildActivity(PublishDynamicsActivity.class).setup().get();
        waitFor("the fee", () -> text(pub.getWindow().getDecorView(), R.id.publish_price_desctv).contains("非会员支付10元"));
        byte[] photo = bytes(10);
        picked(pub, new LocalMedia(file(photo), 0, 1, "image/jpeg"));
        ((EditText) pub.findViewById(R.id.publish_dynamic_et)).setText("第一条动态");
        click(pub.findViewById(R.id.publish_radio_tv));
        payByWeChat();
        // The test also waits until ParkApp.wxpaySource equals 13 before marking anything paid.
        waitFor("the payment sent to WeChat", () -> payment(v, "发布动态") != null && ParkApp.wxpaySource == 13);
        assertTrue("unpaid, nothing is published", mine(v).isEmpty());
        // The screen stays open while payment is pending.
        assertFalse(pub.isFinishing());

        // This test uses MoneyJobsTest's WeChat payment helper instead of markPaid. The app then
        // shows the success toast and closes the screen.
        MoneyJobsTest.weChatPaid(payment(v, "发布动态"));
        RadioListBean post = mine(v).get(0);
        assertEquals("第一条动态", post.getContent());
        assertArrayEquals(photo, get(post.getMedia().get(0).getPath()));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pub.isFinishing());
    }

    @Test
    public void signUpForADateWithAFacePhoto() throws Exception {
        Store.User w = user("13915000501", 2, "");
        publish(w, 2, "", "theme", "看电影", "city", "上海市");
        Store.User v = signedIn("13915000500", 1);
        RadioFragment feed = feed();
        RecyclerView rv = feed.getView().findViewById(R.id.f_radio_rv);
        // The sign-up label carries the count in brackets, 0 before anyone signs up.
        assertEquals("我要报名(0)", text(rows(rv).get(0), R.id.radiocard_signup_tv));
        click(rows(rv).get(0).findViewById(R.id.radiocard_signup_layout));
        // Confirms the dialog shown before sign-up, which opens the image picker for a face photo.
        materialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        byte[] face = bytes(5);
        ImageItem item = new ImageItem();
        item.path = file(face);
        Activity host = feed.getActivity();
        // Answers the picker's request with one image, as ImagePicker returns its results.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(item))));
        // The label switches to signed up with the count raised to 1.
        waitFor("signed up", () -> "我已报名(1)".equals(text(rows(rv).get(0), R.id.radiocard_signup_tv)));
        assertEquals(1, detail(v, data(rv).get(0).getId()).getEnroll_count());
        // The owner's sign-up list holds the uploaded face photo, downloaded and compared byte for
        // byte.
        assertArrayEquals(face, get(API.getSignupList(w.token, data(rv).get(0).getId(), 0, 10).toBlocking().first().getData().get(0).getPhoto()));
    }

    @Test
    public void signUpIsRefusedForTheSameGenderAndAfterTheOwnerEndsIt() throws Exception {
        Store.User w = user("13915000601", 2, "");
        publish(w, 2, "", "theme", "逛街", "city", "上海市");
        // The post's id is taken while w is the one asking, before any viewer signs in.
        int id = mine(w).get(0).getId();
        signedIn("13915000600", 2);
        RecyclerView rv = feed().getView().findViewById(R.id.f_radio_rv);
        click(rows(rv).get(0).findViewById(R.id.radiocard_signup_layout));
        // Two women: the refusal is an immediate toast.
        assertEquals("同性无法报名", ShadowToast.getTextOfLatestToast());

        // The owner ends sign-ups through the API. Code 0 is the backend's success.
        assertEquals(0, API.stopSign(w.token, id).toBlocking().first().getCode());
        // A new viewer signs in, so a fresh feed is built for them.
        signedIn("13915000602", 1);
        rv = feed().getView().findViewById(R.id.f_radio_rv);
        click(rows(rv).get(0).findViewById(R.id.radiocard_signup_layout));
        assertEquals("报名已截止", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt added a sign-up.
        assertEquals(0, detail(w, id).getEnroll_count());
    }

    @Test
    public void postDetailShowsMediaAuthorReportAndTakesReplies() throws Exception {
        Store.User w = user("13915000701", 2, "");
        publish(w, 2, "", "theme", "吃饭", "city", "上海市");
        int date = mine(w).get(0).getId();
        // Both blobs go through the Qiniu upload path. The keys returned become the paths in the
        // post's media array.
        String photo = upload(bytes(7), w), video = upload(bytes(8), w);
        // media_type 1 is the photo and 2 the video, matching how the detail screen opens them
        // below. The post is published after the date, so mine(w).get(0) now returns the post.
        publish(w, 1, "看我的视频", "media_arr", "[{\"path\":\"" + photo + "\",\"media_type\":1},{\"path\":\"" + video + "\",\"media_type\":2}]");
        int id = mine(w).get(0).getId();
        // The author's own comment gives the viewer something to reply to at the end.
        assertEquals(0, API.radioComment(w.token, id, "欢迎评论", 0, 0).toBlocking().first().getCode());
        Store.User v = signedIn("13915000700", 1);
        RadioFragment feed = feed();
        RecyclerView rv = feed.getView().findViewById(R.id.f_radio_rv);
        // Row 0 is the post just published, and clicking it opens its detail.
        click(rows(rv).get(0));
        Intent open = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(RadioDetailActivity.class.getName(), open.getComponent().getClassName());
        RadioDetailActivity d = Robolectric.buildActivity(RadioDetailActivity.class, open).setup().get();
        RecyclerView media = d.findViewById(R.id.radiocard_media_rv);
        // The photo opens the gallery at position 0 with the post's image path.
        click(rows(media).get(0));
        Intent gallery = shadowOf(d).getNextStartedActivity();
        assertEquals(PersonGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(0, gallery.getIntExtra("pos", -1));
        assertEquals(mine(w).get(0).getMedia().get(0).getPath(), gallery.<LocalPicBean>getParcelableArrayListExtra("imgs").get(0).getImgsrc());
        click(rows(media).get(1));
        Intent play = shadowOf(d).getNextStartedActivity();
        assertEquals(WatchVideoActivity.class.getName(), play.getComponent().getClassName());
        // The video URL, downloaded, gives back exactly bytes(8), because bytes() is seeded.
        assertArrayEquals(get(play.getStringExtra("url")), bytes(8));

        // The first tap on the avatar only spends one of the day's free views. The second tap
        // opens the author's profile.
        click(d.findViewById(R.id.radiocard_avator_iv));
        waitFor("a free view spent", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您今天的查看次数还有"));
        click(d.findViewById(R.id.radiocard_avator_iv));
        waitFor("the author's profile", () -> shadowOf(d).peekNextStartedActivity() != null);
        Intent profile = shadowOf(d).getNextStartedActivity();
        assertEquals(LeThirdPersonDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(w.uid, profile.getIntExtra("uid", 0));
        LeThirdPersonDetailActivity p = Robolectric.buildActivity(LeThirdPersonDetailActivity.class, profile).setup().get();
        ViewGroup thumbs = p.findViewById(R.id.ltpd_dynam_array);
        // The author's profile shows a single image thumbnail.
        assertTrue(thumbs.getChildCount() == 1 && thumbs.getChildAt(0) instanceof ImageView);
        click(p.findViewById(R.id.ltpd_dating_layout));
        assertEquals(date, shadowOf(p).getNextStartedActivity().getIntExtra("id", 0));
        // Opening the post by id alone means the detail screen must fetch the post, so the test
        // waits for its text.
        click(p.findViewById(R.id.ltpd_dynamic_layout));
        Intent byId = shadowOf(p).getNextStartedActivity();
        assertEquals(RadioDetailActivity.class.getName(), byId.getComponent().getClassName());
        RadioDetailActivity fetched = Robolectric.buildActivity(RadioDetailActivity.class, byId).setup().get();
        waitFor("the post by its id", () -> texts(fetched.getWindow().getDecorView()).contains("看我的视频"));
        // The report entry is reached from the first detail screen's menu and carries the author's
        // uid.
        click(d.findViewById(R.id.radiocard_more_iv));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tipoff_noname_tv));
        Intent report = shadowOf(d).getNextStartedActivity();
        assertEquals(TipOffActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(w.uid, report.getIntExtra("uid", 0));

        RecyclerView comments = d.findViewById(R.id.radiodetail_bottomcomment_rv);
        waitFor("the comment", () -> texts(comments).contains("欢迎评论"));
        // Tapping the author's comment opens a reply box aimed at that comment.
        click(rows(comments).get(0).findViewById(R.id.comment_parent_rl));
        View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.radio_comment_et)).setText("好看");
        click(box.findViewById(R.id.radio_comment_sendtv));
        waitFor("the reply shown", () -> texts(comments).contains("好看"));
        // The reply is nested as children of the author's comment, raising its reply count to 1.
        CommentBean held = API.get_comment_list(v.token, id, 0, 10).toBlocking().first().getData().get(0);
        assertEquals(1, held.getComment_count());
        assertEquals("好看", held.getChildren().getContent());
        // "用户0701" is w's nickname, built by user() from the last four digits of 13915000701.
        assertEquals("用户0701", held.getChildren().getTo_nickname());
    }

    @Test
    public void ownerReviewsSignupsReadsAllCommentsEndsSignupsSwitchesCommentsAndDeletes() throws Exception {
        Store.User w = signedIn("13915000801", 2);
        w.vipExpire = System.currentTimeMillis() / 1000 + 86400;
        publish(w, 2, "", "theme", "唱歌", "city", "上海市");
        publish(w, 2, "", "theme", "旅行", "city", "上海市");
        // mine lists newest first, so id is the later date and other the earlier one. Only id gets
        // the sign-up, like and comments below.
        int id = mine(w).get(0).getId(), other = mine(w).get(1).getId();
        Store.User v = user("13915000802", 1, "");
        // radioSignup answers with a raw body, so its JSON code is parsed by hand.
        assertEquals(0, new org.json.JSONObject(new String(API.radioSignup(v.token, id, upload(bytes(9), v)).toBlocking().first().bytes())).getInt("code"));
        API.radioZan(v.token, id).toBlocking().first();
        // Eleven comments, "第0条" to "第10条", are more than a card shows.
        for (int i = 0; i < 11; i++) API.radioComment(v.token, id, "第" + i + "条", 0, 0).toBlocking().first();

        MyRadioActivity my = Robolectric.buildActivity(MyRadioActivity.class).setup().get();
        RecyclerView rv = my.findViewById(R.id.radio_list_rv);
        waitFor("my dates", () -> data(rv).size() == 2);
        // For the owner, the sign-up label offers to view the one sign-up.
        assertEquals("查看报名(1)", text(rows(rv).get(0), R.id.radiocard_signup_tv));
        RecyclerView cardComments = rows(rv).get(0).findViewById(R.id.radiocard_comment_rv);
        // The card's comment list ends with a "view all" row at position 8 after the comments it
        // shows.
        assertEquals("查看全部评论", text(rows(cardComments).get(8), R.id.comment_nick_name_tv));
        click(rows(cardComments).get(8).findViewById(R.id.comment_parent_rl));
        Intent all = shadowOf(my).getNextStartedActivity();
        assertEquals(RadioCommentActivity.class.getName(), all.getComponent().getClassName());
        RadioCommentActivity ca = Robolectric.buildActivity(RadioCommentActivity.class, all).setup().get();
        RecyclerView list = ca.findViewById(R.id.comment_rv);
        waitFor("all comments", () -> texts(list).contains("第10条"));
        // The full list is in posting order, so row 2 is "第2条".
        click(rows(list).get(2));
        View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.radio_comment_et)).setText("谢谢");
        click(box.findViewById(R.id.radio_comment_sendtv));
        // The reply is shown directly under the comment it answers, at adapter position 3.
        waitFor("the reply under 第2条", () -> "谢谢".equals(((CommentBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(3)).getContent()));
        // A page of 20 holds all 11 comments. Index 2 must carry the reply, addressed to v's
        // nickname.
        CommentBean third = API.get_comment_list(w.token, id, 0, 20).toBlocking().first().getData().get(2);
        assertEquals(Arrays.asList("第2条", 1, "谢谢", "用户0802"), Arrays.asList(third.getContent(), third.getComment_count(),
                third.getChildren().getContent(), third.getChildren().getTo_nickname()));

        // Comments are switched off from the card's menu in the owner's list, and the backend then
        // reports is_comment 0.
        click(rows(rv).get(0).findViewById(R.id.radiocard_more_iv));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.comment_enable_tv));
        waitFor("comments off", () -> "禁止评论".equals(text(rows(rv).get(0), R.id.radiocard_comment_tv)));
        assertEquals(0, detail(w, id).getIs_comment());

        // For the owner, the sign-up area opens the detail screen with the sign-up, like and
        // comment lists.
        click(rows(rv).get(0).findViewById(R.id.radiocard_signup_layout));
        RadioDetailActivity d = Robolectric.buildActivity(RadioDetailActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        RecyclerView signups = d.findViewById(R.id.radiodetail_bottomsignup_rv);
        waitFor("the sign-up", () -> texts(signups).contains("用户0802"));
        // Tapping the one liker opens their profile once the app has a reply, so the test waits
        // before reading the intent.
        click(rows(d.findViewById(R.id.radiodetail_bottomzan_rv)).get(0));
        waitFor("the liker's profile", () -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals(v.uid, shadowOf(d).getNextStartedActivity().getIntExtra("uid", 0));
        assertEquals("禁止评论", text(d, R.id.radiocard_comment_tv));
        click(d.findViewById(R.id.radiocard_more_iv));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("允许评论", text(menu, R.id.comment_enable_tv));
        // Cleared so that the wait cannot match an older toast.
        ShadowToast.reset();
        click(menu.findViewById(R.id.comment_enable_tv));
        toast("修改成功");
        assertEquals("评论", text(d, R.id.radiocard_comment_tv));
        assertEquals(1, detail(w, id).getIs_comment());
        // Ending sign-ups needs a confirmation. Afterwards the backend moves the expiry into the
        // past.
        click(d.findViewById(R.id.radiocard_stopsignup_layout));
        materialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("ended", () -> "已结束".equals(text(d.getWindow().getDecorView(), R.id.radiocard_stopsignup_tv)));
        assertTrue(detail(w, id).getExpire_time() < System.currentTimeMillis() / 1000);

        // Deleting closes the detail screen and leaves only the other date.
        click(d.findViewById(R.id.radiocard_more_iv));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.deleteradio_tv));
        materialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("deleted", d::isFinishing);
        assertEquals(other, mine(w).get(0).getId());
        // Returning to the owner's list reloads it without the deleted date.
        waitFor("my list reloaded", () -> data(rv).size() == 1 && data(rv).get(0).getId() == other);

        // The other date is still open for sign-ups. It is ended and deleted from the list itself
        // this time.
        assertEquals("结束报名", text(rows(rv).get(0), R.id.radiocard_stopsignup_tv));
        click(rows(rv).get(0).findViewById(R.id.radiocard_stopsignup_layout));
        materialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("ended in my list", () -> "已结束".equals(text(rows(rv).get(0), R.id.radiocard_stopsignup_tv)));
        assertTrue(detail(w, other).getExpire_time() < System.currentTimeMillis() / 1000);
        click(rows(rv).get(0).findViewById(R.id.radiocard_more_iv));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.deleteradio_tv));
        materialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("deleted from my list", () -> data(rv).isEmpty());
        assertTrue(mine(w).isEmpty());
    }

    // ---- helpers ----

    /** A user with a complete profile, signed in on the stand-in only (the app's Sp stays as it is). */
    private static Store.User user(String mobile, int gender, String city) {
        // Store.add registers the mobile with a fixed password. regStep 3 is the value a finished
        // registration carries.
        Store.User u = Store.add(mobile, "letwo2024");
        u.gender = gender;
        u.regStep = 3;
        u.city = city;
        // The last four digits become the nickname: 13915000802 gives "用户0802", which the reply
        // tests expect as to_nickname.
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        // Signs the user in on the backend so that u.token can be passed to API calls. The app's
        // own sign-in is left unchanged.
        Store.signIn(u);
        return u;
    }

    /** Publishes through the app's call, as a member (then back to the user's own state). */
    private static void publish(Store.User u, int type, String content, Object... fields) throws Exception {
        // The user's membership is saved and replaced by one lasting 60 s, so publishing is free
        // and needs no payment.
        long vip = u.vipExpire;
        u.vipExpire = System.currentTimeMillis() / 1000 + 60;
        Map<String, Object> m = new HashMap<>();
        // fields alternate key and value, so keys must be Strings and the count even: an odd count
        // throws when it reads fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) m.put((String) fields[i], fields[i + 1]);
        // is_comment is taken out of the map because publishRadio takes it as its own argument. It
        // defaults to 1, comments on.
        int isComment = m.containsKey("is_comment") ? (Integer) m.remove("is_comment") : 1;
        // Dates (type 2) also get a time of day, a partner and an expiry one day ahead. The caller
        // adds theme and city.
        if (type == 2) {
            m.put("detail_time", "晚上");
            m.put("expected_object", "有趣");
            m.put("expire_time", System.currentTimeMillis() / 1000 + 86400);
        }
        // The body is read as UTF-8 so that the success check and any failure message show the
        // Chinese text intact.
        String answer = new String(API.publishRadio(u.token, type, content, isComment, 2, m).toBlocking().first().bytes(), StandardCharsets.UTF_8);
        // Restored before the assertion, so the user's own membership is back even when the
        // publish was refused.
        u.vipExpire = vip;
        assertTrue(answer, answer.contains("\"code\":0"));
    }

    private static List<RadioListBean> mine(Store.User u) {
        return API.getOwnRadiolist(u.token, 0, 100).toBlocking().first().getData();
    }

    private static RadioListBean detail(Store.User u, int id) {
        return API.getRadioDetail(u.token, id).toBlocking().first().getData();
    }

    /** The order number of the user's last payment for this subject, from the stand-in's log. */
    private static String payment(Store.User u, String subject) throws Exception {
        // The whole backend log is searched. The subject is inserted into the regex as it stands,
        // so only the entries for that uid and subject match.
        Matcher m = Pattern.compile("payment (\\S+) of uid " + u.uid + ": \\S+ for " + subject).matcher(
                new String(Files.readAllBytes(Backend.logFile().toPath()), StandardCharsets.UTF_8));
        // Each later match overwrites the earlier one, so the newest order wins. The result is
        // null when the log has none.
        String no = null;
        while (m.find()) no = m.group(1);
        return no;
    }

    /** The discovery tab as MainActivity shows it for the signed-in user, on its first tab (the feed). */
    private static RadioFragment feed() throws Exception {
        return feed(true);
    }

    /** The feed, once it shows rows (or once its publish menu is laid out). */
    private static RadioFragment feed(boolean rows) throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The signed-in gender is read from the app's "user" preferences and passed to the
        // discovery tab, along with fixed coordinates.
        int gender = Sp.getSp(host, "user").getInt("sex");
        // commitNow adds the tab at once, so its child fragments can be searched in the wait
        // below.
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_content, SexFragment.newInstance(gender, 30.27, 120.15)).commitNow();
        // A one-element array lets the lambda hand the fragment back.
        RadioFragment[] feed = new RadioFragment[1];
        waitFor("the feed", () -> {
            // The feed is a child of the first fragment, the one added above. Only a RadioFragment
            // whose view exists is taken.
            for (Fragment f : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments())
                if (f instanceof RadioFragment && f.getView() != null) feed[0] = (RadioFragment) f;
            // With rows, the wait lasts until the first page has arrived. Without rows, it waits
            // until the publish menu has a nonzero height, for feeds that may stay empty.
            return feed[0] != null && (rows ? !data(feed[0].getView().findViewById(R.id.f_radio_rv)).isEmpty()
                    : feed[0].getView().findViewById(R.id.f_radio_publish_menu).getHeight() > 0);
        });
        return feed[0];
    }

    @SuppressWarnings("unchecked")
    private static List<RadioListBean> data(RecyclerView rv) {
        // Every list here is a BaseQuickAdapter of RadioListBean, so its backing data can be read
        // directly.
        return ((BaseQuickAdapter<RadioListBean, ?>) rv.getAdapter()).getData();
    }

    private static boolean all(RecyclerView rv, Predicate<RadioListBean> p) {
        // Vacuously true for an empty list, which is why callers also check that rows exist.
        for (RadioListBean b : data(rv)) if (!p.test(b)) return false;
        return true;
    }

    /** Lays the list out (all of it) and gives its item views. */
    private static List<View> rows(RecyclerView rv) {
        // The list is 1080 px wide and up to 60000 px tall, so every item gets a view holder.
        // Items below that height would have none and would be left out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        // Positions with no holder are skipped, so the result can be shorter than the adapter's
        // count.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null) rows.add(h.itemView);
        }
        return rows;
    }

    private static void clickRow(RecyclerView rv, String label) throws Exception {
        // Substring match on the row's joined texts: the first row containing the label is
        // clicked, even if the label is part of a longer text.
        for (View row : rows(rv)) {
            if (texts(row).contains(label)) {
                click(row);
                return;
            }
        }
        // The failure lists every row's text to show what was there.
        throw new AssertionError("no row " + label + " in " + texts(rv));
    }

    private static RecyclerView popupRv() throws Exception {
        // The filter popup appears after a click and may need a reply before it is built, so the
        // test waits for its list.
        waitFor("the filter list", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.time_gender_filter_rv) != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.time_gender_filter_rv);
    }

    /** Sets each wheel of the picker sheet on the activity's content to the label, then confirms. */
    private static void pick(Activity a, String confirm, String... labels) throws Exception {
        ViewGroup content = a.findViewById(android.R.id.content);
        // The picker sheet is taken to be the last view added to the activity's content.
        View sheet = content.getChildAt(content.getChildCount() - 1);
        List<NumberPicker> wheels = new ArrayList<>();
        find(sheet, NumberPicker.class, wheels);
        // Wheel i, in layout order counting only visible wheels, is set to the position of
        // labels[i] among its displayed values.
        for (int i = 0; i < labels.length; i++) wheels.get(i).setValue(Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(labels[i]));
        List<TextView> tvs = new ArrayList<>();
        find(sheet, TextView.class, tvs);
        // Every visible TextView whose text equals the confirm label is clicked.
        for (TextView tv : tvs) if (confirm.equals(tv.getText().toString())) click(tv);
    }

    /** What PictureSelector hands back to the publish screen. */
    private static void picked(Activity a, LocalMedia... media) throws Exception {
        // Row 0 of the media list is the add tile. Clicking it starts the picker for a result.
        click(rows(a.findViewById(R.id.publish_media_rv)).get(0));
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // Returns RESULT_OK with the media under "extra_result_media", the extra the publish
        // screens read.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", new ArrayList<>(Arrays.asList(media))));
    }

    /** Chooses WeChat in the publish screen's pay window and pays. */
    private static void payByWeChat() throws Exception {
        waitFor("the pay window", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.window_pay_tv) != null);
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Both paid tests expect a fee of ￥10.
        assertEquals("￥10", text(pay, R.id.window_payamout_tv));
        clickRow(pay.findViewById(R.id.window_paytype_rv), "微信支付");
        click(pay.findViewById(R.id.window_pay_tv));
    }

    private static MaterialDialog materialDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search runs from the newest dialog back, so it returns the latest MaterialDialog
        // still showing.
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i) instanceof MaterialDialog && shown.get(i).isShowing()) return (MaterialDialog) shown.get(i);
        throw new AssertionError("no dialog");
    }

    /** Unlike BackendTest's click, asks that the view be enabled rather than that a listener took the click. */
    protected static void click(View v) {
        // Clicking a disabled view fails here instead of passing silently. idle() then runs the
        // work the click queued.
        assertTrue(v + " is enabled", v.isEnabled());
        v.performClick();
        idle();
    }

    /** The texts of the view and everything in it (laying lists out first), joined by "|". */
    private static String texts(View v) {
        StringBuilder all = new StringBuilder();
        // Lists are laid out and read row by row. A RecyclerView without an adapter is walked like
        // any other group. EditText content counts too, because EditText is a TextView.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) for (View row : rows((RecyclerView) v)) all.append(texts(row));
        else if (v instanceof TextView) all.append(((TextView) v).getText()).append('|');
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> void find(View v, Class<T> type, List<T> into) {
        // Only visible views are collected, but the walk still descends into every group, whatever
        // its visibility.
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) into.add((T) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, into);
    }

    private static byte[] bytes(int seed) {
        // 3000 bytes from a seeded Random: the same seed always gives the same bytes, so a test
        // can rebuild them later for comparison.
        byte[] b = new byte[3000];
        new Random(seed).nextBytes(b);
        return b;
    }

    private static String file(byte[] data) throws Exception {
        // Each call writes a new temp file, so the same bytes picked twice are two different
        // files.
        File f = File.createTempFile("feed", ".jpg");
        Files.write(f.toPath(), data);
        return f.getPath();
    }

    private static byte[] get(String url) throws Exception {
        // Downloads the URL with a plain OkHttp client and closes the response when done.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** Sends the bytes as the app does (served Qiniu SDK) and gives the key the stand-in answers. */
    private static String upload(byte[] data, Store.User u) throws Exception {
        // The upload token comes from the backend through the app's own API call.
        String token = API.getQiniuToken(u.token).toBlocking().first().getData();
        final ResponseInfo[] info = new ResponseInfo[1];
        final String[] key = new String[1];
        // The completion callback stores the response info and the key from the JSON answer. The
        // key is null when there is no answer.
        new UploadManager(new Configuration.Builder().zone(AutoZone.autoZone).build()).put(file(data), null, token, (k, i, res) -> {
            key[0] = res == null ? null : res.optString("key");
            info[0] = i;
        }, null);
        // The upload completes on another thread, so the test waits for the callback before
        // checking the result.
        waitFor("the upload", () -> info[0] != null);
        assertTrue(String.valueOf(info[0]), info[0].isOK());
        // The key is what posts, sign-ups and media arrays use as the path.
        return key[0];
    }
}
