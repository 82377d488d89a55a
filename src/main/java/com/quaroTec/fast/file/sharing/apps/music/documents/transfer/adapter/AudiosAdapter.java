/*
 * Lists audio file paths in a RecyclerView by file name and lets the user tick up to 50 of them.
 * The full path is both the row's data and its selection key. onBindViewHolder restores a recycled
 * holder's tick from the shared selectedAudios list, and a tap adds or removes that path. After
 * each tap the listener receives the position and the live list. Paths are kept in the order they
 * were ticked.
 */
package com.quaroTec.fast.file.sharing.apps.music.documents.transfer.adapter;

import android.content.Context;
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

import com.quaroTec.fast.file.sharing.apps.music.documents.transfer.R;

import java.util.ArrayList;
import java.util.List;

public class AudiosAdapter extends RecyclerView.Adapter<AudiosAdapter.AudiosViewHolder> {
    private static final String TAG = "AudiosAdapter";
    /**
     * One list for all holders; the listener gets this object directly, so later taps change what
     * it sees.
     */
    private ArrayList<String> selectedAudios = new ArrayList<>();
    private Context context;
    private List<String> audioList;
    private OnAudioClickListener onAudioClickListener;

    public AudiosAdapter(Context context, List<String> audioList, OnAudioClickListener onAudioClickListener) {
        this.context = context;
        this.audioList = audioList;
        this.onAudioClickListener = onAudioClickListener;
    }

    @NonNull
    @Override
    public AudiosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_recyclerview_item, parent, false);
        return new AudiosViewHolder(view, onAudioClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AudiosViewHolder holder, int position) {
        String audioPath = audioList.get(position);
        // The name is the text after the last slash: "/sdcard/Music/a.mp3" shows "a.mp3". A path
        // with no slash gives lastIndexOf -1, so substring(0) shows the whole string.
        holder.tvAudioName.setText(audioPath.substring(audioPath.lastIndexOf("/") + 1));
        // A recycled holder takes the selection state of the file it now shows.
        holder.isSelected = selectedAudios.contains(audioPath);
        holder.tickIcon.setVisibility(holder.isSelected ? View.VISIBLE : View.GONE);
        holder.tvAudioName.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SimplyRounded.ttf"));
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null or empty list.
        if (audioList != null && audioList.size() > 0) {
            return audioList.size();
        }
        return 0;
    }

    public interface OnAudioClickListener {
        void onAudioClick(int i, ArrayList<String> selectedAudios);
    }

    class AudiosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView audioIcon;
        TextView tvAudioName;
        ImageView tickIcon;
        /**
         * Reset from selectedAudios on every bind and flipped in onClick, so it always matches the
         * path the holder currently shows.
         */
        boolean isSelected = false;
        OnAudioClickListener onAudioClickListener;

        public AudiosViewHolder(@NonNull View itemView, OnAudioClickListener onAudioClickListener) {
            super(itemView);
            audioIcon = itemView.findViewById(R.id.audio_icon);
            tvAudioName = itemView.findViewById(R.id.tv_audio_name);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            this.onAudioClickListener = onAudioClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder with no adapter position ignores the tap.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            if (!isSelected) {
                // Once 50 paths are selected, a further tick only shows a toast. The list is
                // unchanged, but the listener is still called.
                if (selectedAudios.size() < 50) {
                    // Appended at the end, so the list keeps tap order, unlike AppsAdapter, which
                    // inserts at the front.
                    selectedAudios.add(audioList.get(getAdapterPosition()));
                    Log.d(TAG, "onClick: audio added to selected list: ------------------- " + audioList.get(getAdapterPosition()));
                    tickIcon.setVisibility(View.VISIBLE);
                    isSelected = true;
                } else {
                    Toast.makeText(context, "Can't select more than 50 file", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Removal matches by string equality, so the same path bound again after recycling
                // is still found.
                selectedAudios.remove(audioList.get(getAdapterPosition()));
                Log.d(TAG, "onClick: audio removed from selected list: ------------------- " + audioList.get(getAdapterPosition()));
                tickIcon.setVisibility(View.GONE);
                isSelected = false;
            }

            // Called after every tap, whether it added, removed or was refused.
            onAudioClickListener.onAudioClick(getAdapterPosition(), selectedAudios);
        }
    }
}
