/*
 * Lists purchasable items decoded from a JSON argument and, when one is tapped, starts a payment
 * by opening a hashed payment URL through ProfileNavigator. An item with exactly one pay type pays
 * with it directly, and an item with several pay types first shows a single-choice dialog.
 * onItemClick stores the product code that startPayment later reads, so a tap always comes before
 * a payment. startPayment sets pendingPayment, and onStart clears it and runs the return handling
 * once.
 */
package com.selledor.android.activity.purchase.vip;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.activity.base.BaseSelleDorFragment;
import com.selledor.android.activity.purchase.vip.adapter.PurchaseItemAdapter;
import com.selledor.android.helper.DialogHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.adapter.ChatListAdapter;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.task.purchase.entity.PurchaseItemEntity;
import com.selledor.android.webservice.task.purchase.entity.PurchasePayTypeEntity;
import com.sweetringplus.android.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PurchaseCreditCardFragment extends BaseSelleDorFragment implements PurchaseItemAdapter.ItemClickListener
{
	/**
	 * Built on the first setupAdapter call and then reused, so a later onCreateView on a cached
	 * contentView only refreshes it.
	 */
	private ChatListAdapter adapter;
	private List<PurchaseItemEntity> purchaseItems;
	/**
	 * Written by onItemClick and read by startPayment for both the token and the URL.
	 */
	private String productCode;
	/**
	 * True from starting a payment until the next onStart, which clears it and runs the return
	 * handling once.
	 */
	private boolean pendingPayment;
	/**
	 * Row index within the current dialog; reset to 0 each time a dialog is built, matching the
	 * preselected row.
	 */
	private int selectedPayTypeIndex;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// 1) inflate contentView only once
		if (contentView == null)
		{
			contentView = inflater.inflate(R.layout.fragment_purchase_credit_card, container, false);
		}

		// 2) pass the RecyclerView id to BaseSelleDorFragment
		setContentContainerId(R.id.fragmentPurchaseCreditCard_recyclerView);

		// 3) setup adapter / layout
		readArguments();
		initViews();

		return contentView;
	}

	private void initViews()
	{
		if (contentView == null)
		{
			return;
		}

		setupLayoutManager();
		setupAdapter();
	}

	private void setupAdapter()
	{
		if (contentView == null)
		{
			return;
		}

		RecyclerView recyclerView = contentView.findViewById(R.id.fragmentPurchaseCreditCard_recyclerView);
		// Only the first call creates the adapter; later calls just notify it, keeping the item
		// list it was given at creation.
		if (adapter == null)
		{
			List<ChatListAdapter.AdapterItem> list = new ArrayList<>();
			list.add(new PurchaseItemAdapter(this, purchaseItems));
			adapter = new ChatListAdapter(getActivity(), list);
			recyclerView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	private void setupLayoutManager()
	{
		CustomRecyclerView rcvContent = contentView.findViewById(R.id.fragmentPurchaseCreditCard_recyclerView);
		rcvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	private void choosePayType(final List<PurchasePayTypeEntity> payTypes)
	{
		final int payTypeSize = payTypes.size();
		// A list of size 1 skips the dialog and pays with index 0; callers never pass an empty
		// list, because onItemClick filters empty lists out.
		if (payTypeSize > 1)
		{
			showPayTypeDialog(payTypes, payTypeSize);
		}
		else
		{
			startPayment(payTypes, 0);
		}
	}

	@SuppressWarnings("unchecked")
	private void readArguments()
	{
		if (getArguments() != null)
		{
			// The value is expected to be a JSON array of PurchaseItemEntity; without arguments
			// purchaseItems is left as it was.
			String jsonString = getArguments().getString("INPUT_JSON_STRING_CREDIT_CARD_ITEM");

			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic List<PurchaseItemEntity> type, so
			// Gson builds entity objects instead of plain maps.
			Type type = new TypeToken<List<PurchaseItemEntity>>()
			{
			}.getType();
			purchaseItems = gson.fromJson(jsonString, type);
		}
	}

	@Override
	public void onItemClick(int position)
	{
		// A tap that isRapidClick reports as too soon after the last one is dropped.
		if (this.isRapidClick())
		{
			return;
		}

		PurchaseItemEntity purchaseItem = purchaseItems.get(position);
		if (purchaseItem == null)
		{
			return;
		}
		this.productCode = purchaseItem.getProductCode();
		List<PurchasePayTypeEntity> payTypeList = purchaseItem.getPayTypes();
		// An item with a null or empty pay type list only records its product code and starts
		// nothing.
		if (payTypeList != null && !payTypeList.isEmpty())
		{
			choosePayType(payTypeList);
		}
	}

	// Called when the user comes back after starting a payment.
	@Override
	public void onStart()
	{
		super.onStart();

		// onStart also runs on first display, but the flag starts false, so nothing happens then.
		if (pendingPayment)
		{
			pendingPayment = false;
			dismissLoading();
		}
	}

	private void dismissLoading()
	{
		// Only when the activity is alive and not finishing
		if (getActivity() == null || getActivity().isFinishing())
		{
			return;
		}

		DialogHelper.handlePaymentReturn(getActivity());
	}

	private void showPayTypeDialog(final List<PurchasePayTypeEntity> payTypes, int payTypeSize)
	{
		// Don't even try to show dialog if activity is not alive
		if (getActivity() == null || getActivity().isFinishing())
		{
			return;
		}

		String[] choiceArray = new String[payTypeSize];
		// Labels keep list order, so a dialog row index maps straight back to payTypes.
		for (int i = 0; i < payTypeSize; i++)
		{
			PurchasePayTypeEntity entity = payTypes.get(i);
			choiceArray[i] = entity.getPayTypeName();
		}

		// the dialog starts with the first item checked
		selectedPayTypeIndex = 0;

		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.selledor_tstring00001613)
				.setSingleChoiceItems(choiceArray, 0, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// which is the tapped row; the confirm button passes it on to
						// startPayment.
						selectedPayTypeIndex = which;
					}
				})
				.setPositiveButton(R.string.selledor_tstring00000207, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Closing the dialog without confirming starts no payment and leaves
						// pendingPayment unchanged.
						startPayment(payTypes, selectedPayTypeIndex);
					}
				})
				.show();
	}

	/**
	 * The parameter shadows the field; the dialog path passes the field's value, and the
	 * single-type path passes 0.
	 */
	private void startPayment(final List<PurchasePayTypeEntity> payTypes, int selectedPayTypeIndex)
	{
		// right before jumping to payment, we set the flag.
		// When user returns, onStart() handles it.
		pendingPayment = true;

		String memberId = SessionManager2.getInstance().getMemberId();
		String payType = payTypes.get(selectedPayTypeIndex).getPayTypeCode();
		// The hash input joins the three values as product<member>payType; for example, product
		// P1, member 42 and pay type CC give P1<42>CC.
		String token = StringUtils.hash(productCode + "<" + memberId + ">" + payType);

		StringBuilder paymentUrl = new StringBuilder();
		paymentUrl.append(WebServiceHostCenter.getHostUrl())
				.append("/payment/app/thirdPartyPayment.php")
				.append("?memberId=").append(memberId)
				.append("&product=").append(this.productCode)
				.append("&payType=").append(payType)
				.append("&token=").append(token);

		// The payment page takes over the screen; when the fragment starts again, onStart sees
		// pendingPayment and runs the return handling.
		ProfileNavigator.openUrl(getActivity(), paymentUrl.toString());
	}
}
