/*
 * Shows every comment on one radio item, named by the "radio_id" extra, and lets the user reply to
 * a tapped comment. onCreate reads the extras, finishes when no id was passed, builds the list and
 * loads the first page. The adapter's load-more callback raises page and reloads, and later
 * responses are appended instead of replacing the list. Tapping a comment opens a bottom input
 * window; its send button posts with the token that getRemoteData last read, then inserts the new
 * comment locally under the one replied to. The "own" extra decides which of two list endpoints is
 * queried.
 */
package com.mimevo.letwo.aty;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.SimpleCommentAdapter;
import com.mimevo.letwo.bean.RadioListBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RadioCommentActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.comment_rv)
    RecyclerView commentRv;


    /**
     * Id of the radio item whose comments are listed; -1 when the intent lacks it, which makes
     * onCreate finish.
     */
    private int radio_id;
    private Context mContext;
    /**
     * Backing list shared with the adapter; changes made here show only after
     * notifyDataSetChanged.
     */
    private List<RadioListBean.CommentBean> mlist;
    private SimpleCommentAdapter adapter;

    /**
     * Zero-based page index sent to the server; each load-more request raises it by one.
     */
    private int page = 0;
    /**
     * Once true, later list responses are appended to mlist instead of replacing it.
     */
    private boolean isLoadMore;
    /**
     * Page size sent to the server, and the threshold for deciding whether more pages remain.
     */
    private int num = 10;
    /**
     * When true getRemoteData queries the own-comment list, otherwise the others-comment list.
     */
    private boolean own;
    /**
     * Session token, read again from the "user" preferences on each list load and reused when a
     * reply is posted.
     */
    private String token;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_radio_comment );
        ButterKnife.bind( this );

        mContext = this;
        CustomToolBar customToolBar = new CustomToolBar( mContext, toolbar );
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle( "全部评论" );
        Intent intent = getIntent();
        radio_id = intent.getIntExtra( "radio_id", -1 );
        own = intent.getBooleanExtra( "own", false );
        // A negative id means the extra was missing (default -1); returning here skips list setup
        // and every request.
        if (radio_id < 0) {
            finish();
            return;
        }

        initRv();

        getRemoteData( true );
    }

    private void initRv () {
        mlist = new ArrayList<>();
        adapter = new SimpleCommentAdapter((List) mlist);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( mContext );
        commentRv.setLayoutManager( linearLayoutManager );
        commentRv.addItemDecoration( new CustomItemNoMarginDecoration( mContext, 10 ) );
        adapter.bindToRecyclerView( commentRv );
        adapter.setEmptyView( R.layout.item_empty_view );

        // page is raised before the fetch, so the next call asks for the following block of num
        // items, and isLoadMore makes that response append.
        adapter.setOnLoadMoreListener( new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested () {
                isLoadMore = true;
                page++;
                getRemoteData( true );
            }
        }, commentRv );

        commentRv.setAdapter( adapter );

        adapter.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick (BaseQuickAdapter adapter, View view, int position) {
                // position indexes mlist directly because the adapter was built on this same list.
                final RadioListBean.CommentBean commentBean = mlist.get( position );
                showEditWindow( commentBean, position );

            }
        } );
    }

    /**
     * Opens a full-width input window at the bottom of the list and raises the keyboard. Sending
     * posts a comment on radio_id that replies to commentBean, using its uid and id, or 0 and 0
     * when it is null. postion is the tapped index and decides where the new comment is inserted.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showEditWindow (RadioListBean.CommentBean commentBean, int postion) {
        View contentView = LayoutInflater.from( mContext ).inflate( R.layout.window_edit, null );
        final PopupWindow popupWindow = new PopupWindow( contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT );

        final EditText commentEt = contentView.findViewById( R.id.radio_comment_et );
        final TextView commentSendTv = contentView.findViewById( R.id.radio_comment_sendtv );
        commentEt.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // Send stays disabled and grey while the box is empty, so an empty comment cannot
                // be posted.
                if (!TextUtils.isEmpty( commentEt.getText().toString() )) {
                    commentSendTv.setEnabled( true );
                    commentSendTv.setTextColor( getResources().getColor( R.color.white ) );
                } else {
                    commentSendTv.setEnabled( false );
                    commentSendTv.setTextColor( getResources().getColor( R.color.gray_e1 ) );
                }
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        } );
        commentSendTv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                UserApi userApi = new Novate.NetworkApiBuilder( mContext ).build().getRetrofit().create( UserApi.class );

                // A null commentBean sends 0 for both reply targets; otherwise the tapped
                // comment's author uid and comment id are sent.
                Observable<ResponseEntity<String>> observable = userApi.radioComment(
                        token, radio_id, commentEt.getText().toString(),
                        commentBean != null ? commentBean.getUid() : 0
                        , commentBean != null ? commentBean.getId() : 0 );
                RtHttp.with( mContext )
                        .setShowWaitingDialog( true )
                        .setObservable( observable )
                        .subscriber( new ApiSubscriber<ResponseEntity<String>>( new SubscriberOnNextListener<ResponseEntity<String>>() {
                            @Override
                            public void onNext (ResponseEntity<String> stringResponseEntity) {

                                // data holds the new comment's id as text, parsed with
                                // Integer.parseInt; an empty value leaves the list unchanged and
                                // the window open.
                                String datastring = stringResponseEntity.getData();
                                if (!TextUtils.isEmpty( datastring )) {

                                    // Builds the comment locally from the typed text and the
                                    // stored nick and uid, so the page is not fetched again.
                                    RadioListBean.CommentBean mCommentBean = new RadioListBean.CommentBean();

                                    mCommentBean.setId( Integer.parseInt( datastring ) );
                                    mCommentBean.setContent( commentEt.getText().toString() );
                                    mCommentBean.setNickname( Sp.getSp( mContext, "user" ).get( "nick" ) );
                                    if (commentBean != null) {
                                        mCommentBean.setTo_nickname( commentBean.getNickname() );
                                        mCommentBean.setGid( commentBean.getId() );
                                    }

                                    mCommentBean.setUid( Sp.getSp( mContext, "user" ).getInt( "uid" ) );
                                    // A reply goes right after the comment it answers: tapping
                                    // position 2 inserts at index 3 and later items shift down.
                                    if (commentBean != null)
                                        mlist.add( postion + 1, mCommentBean );
                                    else mlist.add( mCommentBean );
                                    adapter.notifyDataSetChanged();
                                    popupWindow.dismiss();
                                }

                            }
                        } ) );
            }
        } );

        // The window must be focusable for its EditText to receive typing.
        commentEt.setFocusable( true );
        commentEt.setShowSoftInputOnFocus( true );
        popupWindow.setFocusable( true );
        popupWindow.setOutsideTouchable( false );

        popupWindow.setAnimationStyle( R.style.PopupWindow );
        popupWindow.showAtLocation( commentRv, Gravity.BOTTOM | Gravity.LEFT, 0, 0 );
        // Requests the keyboard right after showing, so the user can type without tapping the box
        // first.
        InputMethodManager inputMethodManager = (InputMethodManager) commentEt.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
        inputMethodManager.showSoftInput( commentEt, 0 );
    }

    /**
     * Fetches page number page of num comments, merges them into mlist and tells the adapter
     * whether more pages remain.
     */
    private void getRemoteData (boolean showWaitingDialog) {
        UserApi userApi = new Novate.NetworkApiBuilder( mContext ).build().getRetrofit().create( UserApi.class );
        token = Sp.getSp( mContext, "user" ).get( "token" );
        Observable<ResponseEntity<List<RadioListBean.CommentBean>>> observable = own ?
                userApi.getOWNCOMMENTLIST( token, radio_id, page, num ) : userApi.getOTHERSCOMMENTLIST( token, radio_id, page, num );
        RtHttp.with( mContext )
                .setShowWaitingDialog( showWaitingDialog )
                .setObservable( observable )
                .subscriber( new ApiSubscriber<ResponseEntity<List<RadioListBean.CommentBean>>>( new SubscriberOnNextListener<ResponseEntity<List<RadioListBean.CommentBean>>>() {
                    @Override
                    public void onNext (ResponseEntity<List<RadioListBean.CommentBean>> listResponseEntity) {
                        List<RadioListBean.CommentBean> commentBean = listResponseEntity.getData();
                        if (commentBean != null) {
                            // Only a first or refresh load replaces the list; load-more responses
                            // are appended.
                            if (!isLoadMore)
                                mlist.clear();
                            mlist.addAll( commentBean );
                            adapter.notifyDataSetChanged();
                            // A short page marks the end: with num 10, a page of 10 items keeps
                            // load-more active, while 7 items stop it.
                            if (commentBean.size() < num) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // No data on a later page while items are shown only ends paging;
                            // otherwise the list is cleared so the empty view appears.
                            if (mlist.size() > 0 && page > 0) {
                                adapter.loadMoreEnd();
                            } else {
                                mlist.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } ) );
    }
}
