/*
 * Collects a gender choice and a birthday on a guide screen, then moves on to
 * ChooseFavorGuideActivity. onCreate binds the views and routes their clicks to onViewClicked. A
 * gender tap disables the tapped side's image and enables the other one. A tap on the birthday
 * text shows a single, lazily built DatePickerDialog, and its result comes back through onDateSet,
 * which writes the date into the birthday text.
 */
package com.dorrolor.sichuan_publish.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrolor.sichuan_publish.R;

public class ChooseSexGuideActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Built on the first birthday tap and reused afterwards, so the picker reopens on the last
     * date the user scrolled to.
     */
    private DatePickerDialog mDialog;
    TextView        mTvChooseSexTitle;
    ImageView       mIvMale;
    TextView        mTvMale;
    ImageView       mIvFemale;
    TextView        mTvFemale;
    TextView        mTvChooseBirthday;
    TextView        mTvBirthday;
    Button          mNextStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sex_guide);
        mTvChooseSexTitle = (TextView) findViewById(R.id.tv_choose_sex_title);
        mIvMale = (ImageView) findViewById(R.id.iv_male);
        mIvMale.setOnClickListener(this::onViewClicked);
        mTvMale = (TextView) findViewById(R.id.tv_male);
        mTvMale.setOnClickListener(this::onViewClicked);
        mIvFemale = (ImageView) findViewById(R.id.iv_female);
        mIvFemale.setOnClickListener(this::onViewClicked);
        mTvFemale = (TextView) findViewById(R.id.tv_female);
        mTvFemale.setOnClickListener(this::onViewClicked);
        mTvChooseBirthday = (TextView) findViewById(R.id.tv_choose_birthday);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mNextStep = (Button) findViewById(R.id.next_step);
        mNextStep.setOnClickListener(this::onViewClicked);
        // Only tv_birthday opens the picker; tv_choose_birthday gets no listener.
        mTvBirthday.setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                startActivity(new Intent(this, ChooseFavorGuideActivity.class));
                break;
            case R.id.iv_male:
            case R.id.tv_male:
                // The disabled image marks the chosen gender, and tapping the other side swaps
                // both states.
                mIvMale.setEnabled(false);
                mIvFemale.setEnabled(true);
                break;
            case R.id.iv_female:
            case R.id.tv_female:
                mIvMale.setEnabled(true);
                mIvFemale.setEnabled(false);
                break;
            case R.id.tv_birthday:
                if (null == mDialog) {
                    // Opens on 1 January 1995, because the month argument is zero-based and 0 is
                    // January.
                    mDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, this, 1995, 0, 1);
                }
                mDialog.show();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        StringBuilder builder = new StringBuilder();
        // The picker's month is zero-based, hence the +1. For example, 5 March 2000 arrives as
        // (2000, 2, 5) and shows "2000-3-5", with no zero padding.
        builder.append(year).append("-").append(month + 1).append("-").append(dayOfMonth);
        mTvBirthday.setText(builder);
        mDialog.dismiss();
    }
}
