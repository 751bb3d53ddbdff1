/*
 * Lists phone country codes in a RecyclerView and reports taps by position only. The host supplies
 * the list and an OnItemClickListener. Each row's view holder forwards its click to that listener,
 * and the host looks the entry up itself. The adapter and the host must therefore hold the same
 * list in the same order.
 */
package com.selledor.android.activity.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.webservice.task.login.entity.PhoneNumberCountryCodeEntity;
import com.sweetringplus.android.R;

import java.util.List;

public class CountryCodeAdapter extends RecyclerView.Adapter {

    private final OnItemClickListener listener;
    /**
     * Raw list whose elements are cast to PhoneNumberCountryCodeEntity when bound; the adapter
     * keeps the caller's reference.
     */
    private final List                countries;

    public CountryCodeAdapter(OnItemClickListener listener, List countries) {
        this.listener = listener;
        this.countries = countries;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        return countries == null ? 0 : countries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CountryCodeViewHolder countryCodeViewHolder = (CountryCodeViewHolder) holder;

        PhoneNumberCountryCodeEntity countryCode = (PhoneNumberCountryCodeEntity) countries.get(position);

        countryCodeViewHolder.titleTextView.setText(countryCode.getCountryName());

        // The code is wrapped in parentheses under the country name, e.g. a code of +81 becomes
        // "(+81)".
        String subTitle = "(" + countryCode.getCountryCode() + ")";

        countryCodeViewHolder.subTitleTextView.setText(subTitle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_country_code_type, parent, false);

        return new CountryCodeViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class CountryCodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView  titleTextView;
        TextView  subTitleTextView;

        public CountryCodeViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, so a tap anywhere on it reports the position.
            itemView.setOnClickListener(this);
            titleTextView = itemView.findViewById(R.id.adapterCountryCodeType_titleTextView);
            subTitleTextView = itemView.findViewById(R.id.adapterCountryCodeType_subTitleTextView);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition can be RecyclerView.NO_POSITION (-1) while layout is changing; the
            // receiving onItemClick checks the range before using it.
            listener.onItemClick(getLayoutPosition());
        }
    }
}
