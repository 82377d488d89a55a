/*
 * Lists document file paths in a RecyclerView by file name and lets the user tick up to 50. Each
 * full path is the key in one selectedDocs list shared by all holders. Binding sets a holder's
 * tick from that list, and a tap adds or removes the path. The listener then gets the position and
 * the same list object. Selected paths stay in the order they were tapped.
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

public class DocsAdapter extends RecyclerView.Adapter<DocsAdapter.DocsViewHolder> {
    private static final String TAG = "DocsAdapter";
    /**
     * Shared by every holder and passed to the listener without copying.
     */
    private ArrayList<String> selectedDocs = new ArrayList<>();
    private Context context;
    private List<String> docList;
    private OnDocsClickListener onDocsClickListener;

    public DocsAdapter(Context context, List<String> docList, OnDocsClickListener onDocsClickListener) {
        this.context = context;
        this.docList = docList;
        this.onDocsClickListener = onDocsClickListener;
    }

    @NonNull
    @Override
    public DocsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.docs_recyclerview_item, parent, false);
        return new DocsViewHolder(view, onDocsClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DocsViewHolder holder, int position) {
        String docPath = docList.get(position);
        // Shows only the part after the last "/": "/docs/report.pdf" becomes "report.pdf", and a
        // path ending in "/" shows empty text.
        holder.tvDocName.setText(docPath.substring(docPath.lastIndexOf("/") + 1));
        // A recycled holder takes the selection state of the file it now shows.
        holder.isSelected = selectedDocs.contains(docPath);
        holder.tickIcon.setVisibility(holder.isSelected ? View.VISIBLE : View.GONE);
        holder.tvDocName.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SimplyRounded.ttf"));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (docList != null && docList.size() > 0) {
            return docList.size();
        }
        return 0;
    }

    public interface OnDocsClickListener {
        void onDocClick(int i, ArrayList<String> selectedDocs);
    }

    class DocsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView docsIcon;
        TextView tvDocName;
        ImageView tickIcon;
        boolean isSelected = false;
        OnDocsClickListener onDocsClickListener;

        public DocsViewHolder(@NonNull View itemView, OnDocsClickListener onDocsClickListener) {
            super(itemView);
            docsIcon = itemView.findViewById(R.id.docs_icon);
            tvDocName = itemView.findViewById(R.id.tv_doc_name);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            this.onDocsClickListener = onDocsClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder with no adapter position ignores the tap.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            if (!isSelected) {
                // The limit applies to the size before adding: the 50th pick is accepted, the 51st
                // only shows a toast.
                if (selectedDocs.size() < 50) {
                    // New paths are appended, keeping tap order.
                    selectedDocs.add(docList.get(getAdapterPosition()));
                    Log.d(TAG, "onClick: audio added to selected list: ------------------- " + docList.get(getAdapterPosition()));
                    tickIcon.setVisibility(View.VISIBLE);
                    isSelected = true;
                } else {
                    Toast.makeText(context, "Can't select more than 50 file", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Removes the first equal path string from the shared list.
                selectedDocs.remove(docList.get(getAdapterPosition()));
                Log.d(TAG, "onClick: audio removed from selected list: ------------------- " + docList.get(getAdapterPosition()));
                tickIcon.setVisibility(View.GONE);
                isSelected = false;
            }
            // The listener runs on every tap, even when the limit refused it.
            onDocsClickListener.onDocClick(getAdapterPosition(), selectedDocs);
        }
    }
}
