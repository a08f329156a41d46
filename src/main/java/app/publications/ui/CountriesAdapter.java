/*
 * Lists countries with name, item count and flag, and hands each tap to a CountryClickDispatcher
 * built with the adapter and the country. The flag goes through Glide as a FlagModel, which pairs
 * the country's ISO code with a Single from a new FeaturedRepository on each bind.
 */
package app.publications.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.text.NumberFormat;
import java.util.List;

import catalog.Country;
import countries.CountryClickDispatcher;
import images.FlagModel;
import app.util.FeaturedRepository;
import io.reactivex.Single;

public final class CountriesAdapter
        extends RecyclerView.Adapter<CountriesAdapter.CountryViewHolder> {

    public CountriesAdapter.OnCountryClickListener listener;
    public final List<Country> countries;
    public final NewspaperFilter filter;

    public CountriesAdapter(
            List<? extends Country> countries,
            NewspaperFilter filter) {
        // The list is only read here, through size and get, so viewing it as List<Country> never
        // inserts into it.
        this.countries = (List<Country>) countries;
        this.filter = filter;
    }

    @Override
    public final int getItemCount() {
        return this.countries.size();
    }

    @Override
    public final void onBindViewHolder(
            CountriesAdapter.CountryViewHolder holder, int position) {
        Country country = this.countries.get(position);
        holder.nameView.setText(country.name);
        // Formatted with the default locale's NumberFormat, so 12345 shows as "12,345" in an
        // English locale and "12.345" in a German one.
        holder.countView.setText(NumberFormat.getInstance().format(Integer.valueOf(country.itemsCount)));
        RequestManager requestManager = Glide.with(holder.flagView);
        // A new repository and Single are created for every bind, including rebinds of a reused
        // holder.
        Single flagSource = new FeaturedRepository().loadFeatured(country);
        String isoCode = country.isoCode;
        // Glide cancels the earlier request into flagView when it starts this one, so a reused
        // holder shows the new country's flag.
        requestManager.load(new FlagModel(flagSource, isoCode)).into(holder.flagView);
        holder.itemView.setOnClickListener(new CountryClickDispatcher(this, country, 4));
    }

    @Override
    public final CountriesAdapter.CountryViewHolder onCreateViewHolder(
            ViewGroup parentView, int viewType) {
        View view = LayoutInflater.from(parentView.getContext())
                .inflate(R.layout.local_store_country_item, parentView, false);
        return new CountriesAdapter.CountryViewHolder(view);
    }

    public interface OnCountryClickListener {
        void onCountryClick(Country country, NewspaperFilter filter);
    }

    public final class CountryViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView countView;
        public final ImageView flagView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            View title = itemView.findViewById(com.appboy.R.id.title);
            this.nameView = (TextView) title;
            View count = itemView.findViewById(R.id.count);
            this.countView = (TextView) count;
            View flag = itemView.findViewById(R.id.flag);
            this.flagView = (ImageView) flag;
        }
    }
}
