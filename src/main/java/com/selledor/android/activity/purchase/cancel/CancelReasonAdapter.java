/*
 * Backs a vertical list with a header row at position 0, one row per cancel reason, and a send row
 * at the end. Adapter positions are therefore reason indexes plus one. Reason rows and the send
 * row report clicks through CancelReasonListener. The adapter stores only the selected reason
 * index, which the owner changes with setSelectedPosition and then refreshes. The reasons list is
 * held by reference, so changes the owner makes appear after notifyDataSetChanged.
 */
package com.selledor.android.activity.purchase.cancel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.webservice.task.other.entity.CancelReasonItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

/**
 * 取消原因
 */
public class CancelReasonAdapter extends RecyclerView.Adapter {

	/**
	 * View types for the header, reason and send rows, chosen by position in getItemViewType.
	 */
	private final int TYPE_HEADER = 0;
	private final int TYPE_ITEM = 1;
	private final int TYPE_SEND = 2;

	private CancelReasonListener listener;
	private Context context;
	private List reasons;
	/**
	 * A reason index, not an adapter position. A value of -1 means nothing is selected.
	 */
	private int selectedPosition = -1;

	public CancelReasonAdapter(CancelReasonListener listener, Context context, List reasons) {
		this.listener = listener;
		this.context = context;
		this.reasons = reasons;
	}

	/**
	 * 繫結原因項目
	 */
	private void bindReasonItem(ReasonViewHolder holder, int position) {
		// The position here is already a reason index, shifted by onBindViewHolder.
		CancelReasonItemEntity entity = (CancelReasonItemEntity) this.reasons.get(position);
		boolean isBottom = position == this.reasons.size() - 1;

		// The first reason gets rounded top corners and the last gets rounded bottom corners. A
		// single reason takes the first branch and so gets only the top corners rounded.
		if (position == 0) {
			holder.getContainerView(holder).setBackgroundResource(R.drawable.button_white_grey11_top_round);
		} else if (isBottom) {
			holder.getContainerView(holder).setBackgroundResource(R.drawable.button_white_grey11_bottom_round);
		} else {
			holder.getContainerView(holder).setBackgroundResource(R.drawable.button_white_grey11);
		}

		holder.getTitleView(holder).setText(entity.getValue());

		if (this.selectedPosition == -1) {
			holder.getTitleView(holder).setSelected(false);
		} else {
			holder.getTitleView(holder).setSelected(position == this.selectedPosition);
		}

		// The selected row is pink and all others are grey. With -1 selected, every row is grey.
		holder.getTitleView(holder).setTextColor(position == this.selectedPosition ? this.context.getResources().getColor(R.color.colorPink5) : this
				.context.getResources().getColor(R.color.colorGrey2));

		// The dot is hidden only on the last reason row.
		holder.getDotView(holder).setVisibility(isBottom ? View.GONE : View.VISIBLE);
	}

	public int getSelectedPosition() {
		return this.selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getItemCount() {
		// Adds one row each for the header and the send button. An empty reason list still gives
		// two rows.
		return this.reasons.size() + 1 + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return this.TYPE_HEADER;
		} else if (position == this.getItemCount() - 1) {
			return this.TYPE_SEND;
		} else {
			return this.TYPE_ITEM;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The header and send rows carry no reason data, so they are not bound.
		if (position <= 0 || position >= this.getItemCount() - 1) {
			return;
		}

		// Shifts the adapter position down by one to index into reasons.
		this.bindReasonItem((ReasonViewHolder) holder, position - 1);
	}

	/**
	 * 建立類型
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == this.TYPE_HEADER) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cancel_subscription_header, parent, false);
			return new HeaderViewHolder(view);
		} else if (viewType == this.TYPE_SEND) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cancel_subscription_send, parent, false);
			return new SendViewHolder(view, this.listener);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cancel_subscription_reason, parent, false);
			return new ReasonViewHolder(view, this.listener);
		}
	}

	/**
	 * HeaderViewHolder
	 */
	private static class HeaderViewHolder extends RecyclerView.ViewHolder {

		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * SendViewHolder
	 */
	private static class SendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private CancelReasonListener listener;
		private View sendButton;

		public SendViewHolder(View itemView, CancelReasonListener listener) {
			super(itemView);
			this.listener = listener;

			// The send row reports only through the listener and keeps no state.
			this.sendButton = itemView.findViewById(R.id.adapterCancelSubscription_sendButton);
			this.sendButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			this.listener.onSendClicked();
		}
	}

	/**
	 * ReasonViewHolder
	 */
	private static class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private CancelReasonListener listener;
		private View containerView;
		private TextView titleView;
		private View dotView;

		public ReasonViewHolder(View itemView, CancelReasonListener listener) {
			super(itemView);
			this.listener = listener;

			// Only the container is clickable, so a tap anywhere on the row selects it.
			this.containerView = itemView.findViewById(R.id.adapterCancelSubscription_contentContainer);
			this.containerView.setOnClickListener(this);
			this.titleView = itemView.findViewById(R.id.adapterCancelSubscription_titleTextView);
			this.dotView = itemView.findViewById(R.id.adapterCancelSubscription_dotView);
		}

		/**
		 * These static accessors take the holder explicitly and return its cached views.
		 */
		static View getContainerView(ReasonViewHolder holder) {
			return holder.containerView;
		}

		static View getDotView(ReasonViewHolder holder) {
			return holder.dotView;
		}

		static TextView getTitleView(ReasonViewHolder holder) {
			return holder.titleView;
		}

		/**
		 * 選取項目
		 */
		@Override
		public void onClick(View v) {
			// Subtracts the header row. For example, the row at adapter position 3 reports reason
			// 2.
			this.listener.onReasonSelected(this.getLayoutPosition() - 1);
		}
	}

	/**
	 * CancelReasonListener
	 */
	public interface CancelReasonListener {

		/**
		 * Receives a reason index, not an adapter position.
		 */
		void onReasonSelected(int position);

		void onSendClicked();
	}
}
