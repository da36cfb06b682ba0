/*
 * Shows a list of DateFormet entries as single-choice rows, each with the format text and a check
 * icon that is visible only for entries whose checked flag is set. The adapter reads and writes
 * the checked flags on the list it was given, so that list itself holds the current selection.
 * Tapping a row reports that format's text to the owning JssScreenOnDisplayActivity, marks only
 * that entry checked and rebinds every row.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.R;
import com.galsavik.jss.model.DateFormet;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class JSSCheckedRecyclerViewAdapter extends RecyclerView.Adapter<JSSCheckedRecyclerViewAdapter.CheckedViewHolder> {

    /**
     * Held by reference rather than copied, so the checked flags changed on a tap are also seen by
     * whoever passed this list in.
     */
    private ArrayList<DateFormet> formats;
    private JssScreenOnDisplayActivity mContext;


    public final ArrayList<DateFormet> getFormats() {
        return this.formats;
    }

    @Override
    public int getItemCount() {
        return this.formats.size();
    }

    public final JssScreenOnDisplayActivity getMContext() {
        return this.mContext;
    }

    public JSSCheckedRecyclerViewAdapter(JssScreenOnDisplayActivity mContext, ArrayList<DateFormet> formats) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(formats, "formats");
        this.mContext = mContext;
        this.formats = formats;
    }

    @Override
    public void onBindViewHolder(final JSSCheckedRecyclerViewAdapter.CheckedViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Unchecked rows use INVISIBLE rather than GONE, so the icon keeps its space and the
        // format text stays in the same place on every row.
        if (formats.get(position).getChecked()) {
            holder.getImgChecked().setVisibility(View.VISIBLE);
            holder.getImgChecked().setImageResource(R.drawable.ic_check);
        } else {
            holder.getImgChecked().setVisibility(View.INVISIBLE);
        }

        holder.getTextdateFormetType().setText(formats.get(position).getDateformet());

        holder.getLlChecked().setOnClickListener(new View.OnClickListener() {
        public final void onClick(View v) {
            Intrinsics.checkNotNullParameter(holder, "$holder");
            Intrinsics.checkNotNullParameter(JSSCheckedRecyclerViewAdapter.this, "this$0");
            // Shows the check on the tapped row at once; the rebind at the end then redraws every
            // row from the updated flags.
            holder.getImgChecked().setImageResource(R.drawable.ic_check);
            // Passes the chosen format's text to the activity before the flags in the list are
            // updated.
            mContext.setOnClickListner(formats.get(position).getDateformet());
            // Only the tapped format stays checked
            int j = 0;
            // For example, tapping position 2 in a list of four sets the flags to false, false,
            // true, false, whatever they were before.
            for (DateFormet dateFormet : JSSCheckedRecyclerViewAdapter.this.getFormats()) {
                if (j == position) {
                    dateFormet.setChecked(true);
                } else {
                    dateFormet.setChecked(false);
                }
                j++;
            }
            // Rebinds all rows, so the row that was checked before hides its icon.
            notifyDataSetChanged();
        }
        });
    }

    @Override
    public JSSCheckedRecyclerViewAdapter.CheckedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jss_adapter_check_recylcer_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …lcer_view, parent, false)");
        return new CheckedViewHolder(view);
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the rows show the new list only
     * after the next refresh.
     */
    public final void setFormats(ArrayList<DateFormet> formats) {
        Intrinsics.checkNotNullParameter(formats, "<set-?>");
        this.formats = formats;
    }

    public final void setMContext(JssScreenOnDisplayActivity jssScreenOnDisplayActivity) {
        Intrinsics.checkNotNullParameter(jssScreenOnDisplayActivity, "<set-?>");
        this.mContext = jssScreenOnDisplayActivity;
    }

    /**
     * Holds the three views of one row, looked up once, so binding does not search the view tree
     * each time.
     */
    public static final class CheckedViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llChecked;
        private TextView textdateFormetType;
        private ImageView imgChecked;


        public final ImageView getImgChecked() {
            return this.imgChecked;
        }

        public final LinearLayout getLlChecked() {
            return this.llChecked;
        }

        public final TextView getTextdateFormetType() {
            return this.textdateFormetType;
        }


        public final void setImgChecked(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.imgChecked = imageView;
        }

        public final void setLlChecked(LinearLayout linearLayout) {
            Intrinsics.checkNotNullParameter(linearLayout, "<set-?>");
            this.llChecked = linearLayout;
        }

        public final void setTextdateFormetType(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.textdateFormetType = textView;
        }


        public CheckedViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");

            // Each lookup is checked right away, so a layout without one of these ids fails when
            // the row is created rather than later during binding.
            View llCheckedView = view.findViewById(R.id.ll_checked);
            Intrinsics.checkNotNullExpressionValue(llCheckedView, "itemView.findViewById<Li…rLayout>(R.id.ll_checked)");
            this.llChecked = (LinearLayout) llCheckedView;
            View dateFormetTypeView = view.findViewById(R.id.txt_date_formet_type);
            Intrinsics.checkNotNullExpressionValue(dateFormetTypeView, "itemView.findViewById<Te….id.txt_date_formet_type)");
            this.textdateFormetType = (TextView) dateFormetTypeView;
            View imgCheckedView = view.findViewById(R.id.img_checked);
            Intrinsics.checkNotNullExpressionValue(imgCheckedView, "itemView.findViewById<ImageView>(R.id.img_checked)");
            this.imgChecked = (ImageView) imgCheckedView;
        }
    }
}
