/*
 * Runs the birthday step of registration: it loads any stored birthday from RegisterSettings,
 * shows it, and lets the user pick a date in a DatePickerDialog limited to ages 18 to 100. The
 * chosen year, month and day are kept in fields, and onDateSet refreshes the row. The date is
 * written back to RegisterSettings only when the next button is tapped, which then opens the photo
 * step. A register-finished broadcast listener, added in onCreate and removed in onDestroy, closes
 * the screen when registration completes elsewhere.
 */
package com.selledor.android.activity.register;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

import java.util.Calendar;

import app.base.BaseActivity;

import app.binding.ActivityRegisterBirthdayBinding;

public class RegisterBirthdayActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, BroadcastReceiverHelper.RegisterFinishListener
{
    /**
     * Held as strings in the form RegisterSettings stores them; month and day written by onDateSet
     * are one-based and zero-padded.
     */
    private String      birthYear;
    private String      birthMonth;
    private String      birthDay;
    /**
     * True only when year, month and day are all non-empty; it sets the row's selected state and
     * gates submit.
     */
    private boolean     birthdayComplete;

    private ActivityRegisterBirthdayBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        binding = ActivityRegisterBirthdayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Reported on every creation of this screen, including recreation after a configuration
        // change.
        startTask(new RegisterStepEventTask(RegisterStepEventTask.BIRTHDAY));
        // While registered, onRegisterFinished closes this screen; the matching removal is in
        // onDestroy.
        BroadcastReceiverHelper.addListener(this);

        // Must run before bindContentView, because the show methods read the fields it fills.
        loadBirthday();
        bindContentView();
    }

    private void bindContentView()
    {
        bindToolbar();
        updateSelectedState();
        showBirthYear();
        showBirthMonth();
        showBirthDay();
        bindSubmitButton();
    }

    private void bindSubmitButton()
    {
        binding.nextTextView.setOnClickListener(this::onSubmitClicked);
    }

    private void showBirthDay()
    {
        // An empty value leaves the text view as the layout set it.
        if (StringUtils.isEmpty(birthDay))
        {
            return;
        }

        binding.dayTextView.setText(birthDay);
    }

    private void showBirthMonth()
    {
        if (StringUtils.isEmpty(birthMonth))
        {
            return;
        }

        binding.monthTextView.setText(birthMonth);
    }

    private void showBirthYear()
    {
        if (StringUtils.isEmpty(birthYear))
        {
            return;
        }

        binding.yearTextView.setText(birthYear);
    }

    private void loadBirthday()
    {
        birthYear  = RegisterSettings.getInstance().getYearBirthday();
        birthMonth = RegisterSettings.getInstance().getMonthBirthday();
        birthDay   = RegisterSettings.getInstance().getDayBirthday();

        birthdayComplete = (!StringUtils.isEmpty(birthYear)) && (!StringUtils.isEmpty(birthMonth)) && (!StringUtils.isEmpty(birthDay));
    }

    private void updateSelectedState()
    {
        binding.birthdayLinearLayout.setSelected(birthdayComplete);
        binding.birthdayLinearLayout.setOnClickListener(this::onBirthdayClicked);
    }

    private void onBirthdayClicked(View view)
    {
        showDatePicker();
    }

    private void onSubmitClicked(View view)
    {
        submit();
    }

    private void onNavigationClicked(View view)
    {
        finish();
    }

    private void showDatePicker()
    {
        Calendar calendar = Calendar.getInstance();

        int year      = calendar.get(Calendar.YEAR);
        int month     = calendar.get(Calendar.MONTH);
        int dayOfMonth= calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar months are zero-based, so a stored month "03" becomes 2. With nothing stored,
        // the picker opens on January 1st, 18 years before the current year.
        int initYear = StringUtils.isEmpty(birthYear) ? (year - 18) : Integer.parseInt(birthYear);
        int initMounth = StringUtils.isEmpty(birthMonth) ? 0 : (Integer.parseInt(birthMonth) - 1);
        int initDay    = StringUtils.isEmpty(birthDay) ? 1 : Integer.parseInt(birthDay);

        DatePickerDialog dialog = new DatePickerDialog(this, this, initYear, initMounth, initDay);

        // Selectable range: from 100 years ago up to 18 years ago
        calendar.set(year-100, month, dayOfMonth);
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

        // The min date has already been applied to the picker, so reusing the calendar for the max
        // date does not change it. If the current year is Y, the range runs from today's day and
        // month in Y-100 to the same day in Y-18.
        calendar.set(year-18, month, dayOfMonth);
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        birthYear  = String.valueOf(year);

        // The picker reports zero-based months, so January arrives as 0 and is stored as "01". A
        // day of 5 becomes "05", and 12 stays "12".
        month += 1;

        // Month and day are stored zero-padded to two digits
        birthMonth = String.valueOf(month >= 10 ? String.valueOf(month) : "0" + month);
        birthDay   = String.valueOf(dayOfMonth >= 10 ? String.valueOf(dayOfMonth) : "0" + dayOfMonth);

        // All three strings were just set to non-empty values, so this is always true here.
        birthdayComplete = (!StringUtils.isEmpty(birthYear)) && (!StringUtils.isEmpty(birthMonth)) && (!StringUtils.isEmpty(birthDay));

        updateSelectedState();
        showBirthYear();
        showBirthMonth();
        showBirthDay();
    }

    private void submit()
    {
        // Dates picked in the dialog reach RegisterSettings only here; leaving without submitting
        // keeps the previously stored birthday.
        if (!birthdayComplete)
        {
            Toast.makeText(this, R.string.selledor_tstring00001787, Toast.LENGTH_LONG).show();
            return;
        }

        RegisterSettings.getInstance().setYearBirthday(birthYear);
        RegisterSettings.getInstance().setMonthBirthday(birthMonth);
        RegisterSettings.getInstance().setDayBirthday(birthDay);

        ActivityNavigator.startRegisterPhoto(this);
    }

    private void bindToolbar()
    {
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Plays the reverse of the opening transition on every close path, including the toolbar
        // button and onRegisterFinished.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onRegisterFinished()
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }
}
