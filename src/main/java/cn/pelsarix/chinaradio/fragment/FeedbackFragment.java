/*
 * Lets the user type feedback text and submit it. A click on the button sends the text in an
 * upload request whose result goes to a handler built from this fragment. A text watcher and an
 * editor-action listener, also bound to the fragment, react to typing and to the keyboard action.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.soltetro.protocol.UpUserFeedbackPage;
import cn.soltetro.protocol.UploadUserFeedBackData;
import cn.pelsarix.chinaradio.R;

public class FeedbackFragment extends LayoutFragment {

    private UpUserFeedbackPage feedbackPage;
    private EditText nicknameEdit;
    /**
     * Package-visible, unlike the edit field, so other classes in this package can reach them.
     */
    TextView tipCount;
    Button submitButton;

    int maxLength = 10;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void loadData() {

    }

    private Handler handler = new SubmitResultHandler(this);

    final void submitFeedback() {
        //请求保存
        feedbackPage = new UpUserFeedbackPage(null, null, handler, null);
        // Each submit builds a new page; the typed text is sent as cnt, with cnq fixed to "0".
        UploadUserFeedBackData uploadUserInfoData = new UploadUserFeedBackData();
        uploadUserInfoData.cnt = nicknameEdit.getText().toString();
        uploadUserInfoData.cnq = "0";
        // The page's own wait dialog is disabled, so the outcome shows up only through handler.
        feedbackPage.setShowWaitDialogState(false);
        feedbackPage.refresh(uploadUserInfoData);
    }

    @Override
    public void initViews() {
        nicknameEdit = rootView.findViewById(R.id.editText);
        tipCount = rootView.findViewById(R.id.tv_tip_count);
        submitButton = rootView.findViewById(R.id.button);
        submitButton.setOnClickListener(this);
        nicknameEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        nicknameEdit.setOnEditorActionListener(new EditorActionListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.button) {
            submitFeedback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
