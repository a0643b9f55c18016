/*
 * Screen for reporting another user: the user picks one of four reasons, writes a comment and
 * sends it. onCreateView binds the views, attaches the click listeners and preselects the picture
 * reason. The send button rejects an empty comment. Otherwise reportUser starts a background task
 * that builds an AbusiveReportDTO from the comment, the reporter's id, mAbuserId, the chosen
 * reason and the current date, and passes it to the data source. When that task finishes, the
 * abuser's id is appended to a semicolon-separated list kept in preferences.
 */
package com.drabenex.gamescommon.profile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drabenex.R;
import com.drabenex.gamescommon.DrabenexGamesPreferences;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.datasource.dto.AbusiveReportDTO;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.widget.CustomFontEditText;
import com.drabenex.tools.widget.CustomFontTextView;

import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class ReportFragment extends NavigationFragment<ReportFragment.Callbacks> {

    public interface Callbacks {

        void onReport();
    }

    /**
     * Id of the user being reported; getNewFragment writes it directly on the instance, and it is
     * used both in the DTO and in the stored reported list.
     */
    long mAbuserId;
    /**
     * Current reason. Only selectOption writes it, and onCreateView selects one before any click
     * can happen.
     */
    AbusiveReportDTO.Reason reason;

    @Bean
    CredentialsManager mCredentialsManager;
    @Bean
    CommonDataSource mDataSource;
    @Bean
    DrabenexGamesPreferences mPreferences;

    RelativeLayout reportItemPicture;
    RelativeLayout reportItemCheat;
    RelativeLayout reportItemChat;
    RelativeLayout reportItemOther;
    ImageView reportTickPicture;
    ImageView reportTickCheat;
    ImageView reportTickChat;
    ImageView reportTickOther;
    CustomFontEditText inputComment;
    CustomFontTextView btnReport;
    CustomFontTextView txtReportItemPicture;
    CustomFontTextView txtReportItemCheat;
    CustomFontTextView txtReportItemChat;
    CustomFontTextView txtReportItemOther;

    public static Fragment getNewFragment(long abuserId) {
        ReportFragment_ fragment = new ReportFragment_();
        fragment.mAbuserId = abuserId;
        return fragment;
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return new Callbacks() {
            @Override
            public void onReport() {

            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view. The
        // container only supplies layout parameters.
        View view = inflater.inflate(R.layout.report_fragment, container, false);

        reportItemPicture = (RelativeLayout) view.findViewById(R.id.reportItemPicture);
        reportItemCheat = (RelativeLayout) view.findViewById(R.id.reportItemCheat);
        reportItemChat = (RelativeLayout) view.findViewById(R.id.reportItemChat);
        reportItemOther = (RelativeLayout) view.findViewById(R.id.reportItemOther);

        reportTickPicture = (ImageView) view.findViewById(R.id.tick_report_picture);
        reportTickCheat = (ImageView) view.findViewById(R.id.tick_report_cheat);
        reportTickChat = (ImageView) view.findViewById(R.id.tick_report_chat);
        reportTickOther = (ImageView) view.findViewById(R.id.tick_report_other);

        txtReportItemPicture = (CustomFontTextView) view.findViewById(R.id.txtReportItemPicture);
        txtReportItemCheat = (CustomFontTextView) view.findViewById(R.id.txtReportItemCheat);
        txtReportItemChat = (CustomFontTextView) view.findViewById(R.id.txtReportItemChat);
        txtReportItemOther = (CustomFontTextView) view.findViewById(R.id.txtReportItemOther);

        btnReport = (CustomFontTextView) view.findViewById(R.id.report_send_button);
        inputComment = (CustomFontEditText) view.findViewById(R.id.input_comment);

        // Each of the four rows passes its own row, tick, label and reason to selectOption, so the
        // listeners differ only in those arguments.
        reportItemPicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectOption(reportItemPicture, reportTickPicture, txtReportItemPicture, AbusiveReportDTO.Reason.INAPPROPRIATE_PICTURE);
            }

        });
        reportItemCheat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectOption(reportItemCheat, reportTickCheat, txtReportItemCheat, AbusiveReportDTO.Reason.CHEATER);
            }

        });
        reportItemChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectOption(reportItemChat, reportTickChat, txtReportItemChat, AbusiveReportDTO.Reason.CHAT_AGRESSION);
            }

        });

        reportItemOther.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectOption(reportItemOther, reportTickOther, txtReportItemOther, AbusiveReportDTO.Reason.OTHER);
            }

        });

        btnReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String reportText = inputComment.getText().toString();

                // Only an exactly empty comment is refused. A comment of a single space is sent as
                // it is.
                if (reportText.equals(""))
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.report_error_comment_short).toString(), Toast.LENGTH_LONG).show();
                else {
                    // Send the report
                    reportUser(reportText);
                    // Runs as soon as the task has been started, not when it finishes, so the
                    // screen closes while the report may still be in flight.
                    getActivity().onBackPressed();
                }
            }
        });

        // Preselecting a reason means reason is never null when doInBackground calls
        // reason.getId().
        selectOption(reportItemPicture, reportTickPicture, txtReportItemPicture, AbusiveReportDTO.Reason.INAPPROPRIATE_PICTURE);

        return view;
    }

    protected void reportUser(String reportText) {
        // Copied into a final local so the anonymous task can capture it.
        final String reportTextTmp = reportText;

        String loading = getString(R.string.loading);
        // The task is executed with this fragment as its host, and that host is passed to
        // onException and onPostExecute.
        new AuthDialogErrorManagedAsyncTask<ReportFragment, Void>(loading) {

            @Override
            public Object doInBackground() throws Exception {

                AbusiveReportDTO dto = new AbusiveReportDTO();
                dto.setText(reportTextTmp);
                dto.setReporterId(mCredentialsManager.getUserId());
                dto.setAbuserId(mAbuserId);
                // The reason is sent as the decimal string of its id. It is read when the task
                // runs, which is the selection current at send time.
                dto.setReason(Integer.toString(reason.getId()));
                dto.setDate(new Date());

                mDataSource.reportUser(dto);

                return null;
            }

            @Override
            protected void onException(ReportFragment currentHost, Exception exception) {
                super.onException(currentHost, exception);
            }

            @Override
            protected void onPostExecute(ReportFragment currentHost, Void result) {
                super.onPostExecute(currentHost, result);
                // Appends without checking for duplicates. For example, an empty list plus 42
                // gives "42", adding 57 gives "42;57", and reporting 42 again gives "42;57;42".
                String reportedUsers = mPreferences.getString(DrabenexGamesPreferences.Preference.REPORTED_USERS, "");

                if (!reportedUsers.equals(""))
                    reportedUsers += ";" + mAbuserId;
                else
                    reportedUsers = Long.toString(mAbuserId);

                mPreferences.putString(DrabenexGamesPreferences.Preference.REPORTED_USERS, reportedUsers);
            }
        }.execute(this);
    }

    /**
     * Resets all four rows to a white background, a hidden tick and black text, then highlights
     * only the chosen row. Exactly one row therefore looks selected, and choosing the same row
     * again reapplies the same state.
     */
    private void selectOption(
            RelativeLayout reportItem, final ImageView reportTick, CustomFontTextView reportTxt,
            AbusiveReportDTO.Reason reason) {

        reportItemPicture.setBackgroundColor(getResources().getColor(R.color.white));
        reportItemCheat.setBackgroundColor(getResources().getColor(R.color.white));
        reportItemChat.setBackgroundColor(getResources().getColor(R.color.white));
        reportItemOther.setBackgroundColor(getResources().getColor(R.color.white));

        reportTickPicture.setVisibility(View.INVISIBLE);
        reportTickCheat.setVisibility(View.INVISIBLE);
        reportTickChat.setVisibility(View.INVISIBLE);
        reportTickOther.setVisibility(View.INVISIBLE);

        txtReportItemPicture.setTextColor(Color.BLACK);
        txtReportItemCheat.setTextColor(Color.BLACK);
        txtReportItemChat.setTextColor(Color.BLACK);
        txtReportItemOther.setTextColor(Color.BLACK);

        reportItem.setBackgroundColor(getResources().getColor(R.color.blue_electric_light));

        reportTick.setVisibility(View.VISIBLE);

        reportTxt.setTextColor(Color.WHITE);

        // this. is needed because the parameter shadows the field of the same name.
        this.reason = reason;
    }
}
