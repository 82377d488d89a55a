/*
 * Lists folder paths in a RecyclerView by their last path segment and reports taps as a position
 * plus the full path. It keeps no selection state, so binding only sets the name and typeface, and
 * the listener decides what a tap means.
 */
package com.quaroTec.fast.file.sharing.apps.music.documents.transfer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaroTec.fast.file.sharing.apps.music.documents.transfer.R;

import java.util.List;

public class FoldersAdapter extends RecyclerView.Adapter<FoldersAdapter.VideosViewHolder> {
    private Context context;
    private List<String> folderList;
    /**
     * The same listener is given to every holder created in onCreateViewHolder.
     */
    private OnFolderClickListener onFolderClickListener;

    public FoldersAdapter(Context context, List<String> folderList, OnFolderClickListener onFolderClickListener) {
        this.context = context;
        this.folderList = folderList;
        this.onFolderClickListener = onFolderClickListener;
    }

    @NonNull
    @Override
    public VideosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_folders_recyclerview_item, parent, false);
        return new VideosViewHolder(view, onFolderClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VideosViewHolder holder, int position) {
        String folderPath = folderList.get(position);
        // "/storage/emulated/0/DCIM" shows "DCIM"; a path ending in "/" shows empty text.
        holder.tvFolderName.setText(folderPath.substring(folderPath.lastIndexOf("/") + 1));
        holder.tvFolderName.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SimplyRounded.ttf"));
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (folderList != null && folderList.size() > 0) {
            return folderList.size();
        }
        return 0;
    }

    public interface OnFolderClickListener {
        void onFolderClick(int i, String folderPath);
    }

    class VideosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView folderIcon;
        TextView tvFolderName;
        /**
         * Receives the adapter's listener when the holder is created. onClick reaches the
         * adapter's own onFolderClickListener, which is that same object.
         */
        OnFolderClickListener videoFolderClickListener;

        public VideosViewHolder(@NonNull View itemView, OnFolderClickListener onFolderClickListener) {
            super(itemView);
            folderIcon = itemView.findViewById(R.id.folder_icon);
            tvFolderName = itemView.findViewById(R.id.tv_folder_name);
            this.videoFolderClickListener = onFolderClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder with no adapter position ignores the tap.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // The path is read at the current adapter position, so it is the folder the row now
            // shows.
            onFolderClickListener.onFolderClick(getAdapterPosition(), folderList.get(getAdapterPosition()));
        }
    }
}
