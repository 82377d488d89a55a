/*
 * Shows installed apps in a RecyclerView with their icon and label and lets the user tick up to 50
 * of them. Selection is keyed by each app's sourceDir path and kept in one list shared by all
 * holders. onBindViewHolder restores a recycled holder's tick from that list. A tap toggles the
 * app's membership, then passes the position and the list itself to the listener. Newly ticked
 * apps go to the front, so the list runs newest first.
 */
package com.quaroTec.fast.file.sharing.apps.music.documents.transfer.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaroTec.fast.file.sharing.apps.music.documents.transfer.R;

import java.util.ArrayList;
import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppsViewHolder> {
    private static final String TAG = "AppsAdapter";
    /**
     * The listener is handed this same object on every tap, not a copy, so a reference it keeps
     * changes with later taps.
     */
    private final ArrayList<String> selectedApps = new ArrayList<>();
    private Context context;
    private List<ApplicationInfo> appsList;
    private OnAppsClickListener onAppsClickListener;
    /**
     * Taken once from the context and used for every icon and label lookup.
     */
    private PackageManager packageManager;

    public AppsAdapter(Context context, List<ApplicationInfo> appsList, OnAppsClickListener onAppsClickListener) {
        this.context = context;
        this.appsList = appsList;
        this.onAppsClickListener = onAppsClickListener;
        this.packageManager = context.getPackageManager();
    }

    @NonNull
    @Override
    public AppsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.apps_recyclerview_item, parent, false);
        return new AppsViewHolder(view, onAppsClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AppsViewHolder holder, int position) {
        ApplicationInfo appInfo = appsList.get(position);
        // A null entry skips icon, label and tick binding; only the typeface below is applied.
        if (appInfo != null) {
            // getApplicationIcon returns a Drawable, which Glide loads into the holder's icon
            // view.
            Glide.with(context)
                    .load(packageManager.getApplicationIcon(appInfo))
                    .into(holder.appIcon);

            holder.tvAppName.setText(packageManager.getApplicationLabel(appInfo));
            // A recycled holder takes the selection state of the app it now shows.
            holder.isSelected = selectedApps.contains(appInfo.sourceDir);
            holder.tickIcon.setVisibility(holder.isSelected ? View.VISIBLE : View.GONE);
        }
        holder.tvAppName.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SimplyRounded.ttf"));
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (appsList != null && appsList.size() > 0) {
            return appsList.size();
        }
        return 0;
    }

    public interface OnAppsClickListener {
        void onAppClick(int i, ArrayList<String> selectedApps);
    }

    /**
     * An inner class, so each holder reads the adapter's appsList, selectedApps and context
     * directly.
     */
    class AppsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView appIcon;
        TextView tvAppName;
        ImageView tickIcon;
        /**
         * Mirrors whether the holder's current app is in selectedApps. onBindViewHolder resets it
         * on every bind, and onClick flips it.
         */
        boolean isSelected = false;
        OnAppsClickListener onAppsClickListener;

        public AppsViewHolder(@NonNull View itemView, OnAppsClickListener onAppsClickListener) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            tvAppName = itemView.findViewById(R.id.tv_app_name);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            this.onAppsClickListener = onAppsClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder with no adapter position yet, or one being removed, ignores the tap.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            if (!isSelected) {
                // With 50 paths already selected, the check fails: a toast shows, nothing is
                // added, and the listener below still fires with the unchanged list.
                if (selectedApps.size() < 50) {
                    // Inserting at index 0 keeps the most recent pick first.
                    selectedApps.add(0, appsList.get(getAdapterPosition()).sourceDir);
                    Log.d(TAG, "onClick: app added to selected apps: ------------------- " + appsList.get(getAdapterPosition()).sourceDir);
                    tickIcon.setVisibility(View.VISIBLE);
                    isSelected = true;
                } else {
                    Toast.makeText(context, "Can't select more than 50 apps", Toast.LENGTH_SHORT).show();
                }
            } else {
                // remove(Object) deletes the first path equal to this one. Since a path is added
                // only while its row is unticked, that removes it completely.
                selectedApps.remove(appsList.get(getAdapterPosition()).sourceDir);
                Log.d(TAG, "onClick: app removed from selected apps: ------------------- " + appsList.get(getAdapterPosition()).sourceDir);
                tickIcon.setVisibility(View.GONE);
                isSelected = false;
            }

            // Runs after every tap, including one refused at the 50 limit.
            onAppsClickListener.onAppClick(getAdapterPosition(), selectedApps);
        }
    }
}
