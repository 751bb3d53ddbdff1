/*
 * Shows a third fixed welcome layout. Its title has ## markers turned into line breaks. For ja, zh
 * or ko device languages, the title also moves from the centre to the bottom of its RelativeLayout
 * parent. Both changes run in onActivityCreated, after onCreateView has inflated the view.
 */
package com.selledor.android.activity.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selledor.android.activity.base.BaseFragment;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.DeviceInfo2;
import com.sweetringplus.android.R;

public class LoginWelcomeFragment3 extends BaseFragment {
	
	private void adjustTitleForLocale() {
		if (getView() == null) return;
		
		TextView titleTextView = (TextView)getView().findViewById(R.id.fragmentLoginWelcome3_titleTextView);
		// Every ## in the title becomes a line break, so "A##B" shows on two lines; this runs for
		// all languages.
		titleTextView.setText(titleTextView.getText().toString().replaceAll("##", "\n"));
		
		if (DeviceInfo2.getLanguageCode().equalsIgnoreCase("ja") ||
				DeviceInfo2.getLanguageCode().equalsIgnoreCase("zh") ||
				DeviceInfo2.getLanguageCode().equalsIgnoreCase("ko")) {
			// For these three languages, the title gets 30 dp bottom padding, drops
			// CENTER_IN_PARENT and is placed at the bottom centre with a 220 dp margin. This needs
			// a RelativeLayout parent.
			titleTextView.setPadding(0, 0, 0, DisplayUtil.dpToPx(getActivity(), 30));
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleTextView.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			layoutParams.bottomMargin = DisplayUtil.dpToPx(getActivity(), 220);
		}
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Runs after the view exists, since the title is found through getView.
		adjustTitleForLocale();
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_login_welcome3, container, false);
	}
}
