/*
 * Fills a recycler row for a saved Favorite. It shows the favorite's name, a type label with its
 * icon, and a short info line cut from the free-text description. First it resets the margin,
 * padding and info text that an earlier item may have changed on this reused row. Then it picks
 * the branch from the request type's index in Request.TYPES. Each branch parses the description
 * with fixed separators and shows the whole description if parsing throws.
 */
package ru.lorsano.android.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Arrays;
import java.util.List;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.AbstractRecyclerAdapter;
import ru.lorsano.android.repository.db.entity.Favorite;
import ru.lorsano.android.repository.remote.entity.Request;
import ru.lorsano.android.utils.PlatformUtilities;

public class FavoriteHolder extends AbstractRecyclerAdapter.BaseViewHolder<Favorite> {
    @BindView(R.id.name)
    TextView vName;
    @BindView(R.id.type)
    TextView vType;
    @BindView(R.id.info)
    TextView vInfo;

    public FavoriteHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void fill(Favorite item) {
        vName.setText(item.getName());
        // Reset before the switch because a reused row can still hold the human branch's margin
        // and padding. If the request type is not in Request.TYPES, indexOf gives -1, no case
        // runs, and the info stays empty.
        vInfo.setText("");
        ((ViewGroup.MarginLayoutParams) vType.getLayoutParams()).leftMargin = 0;
        vType.setCompoundDrawablePadding((int) vType.getResources().getDimension(R.dimen.small_margin));
        // The position of the request type in Request.TYPES picks the branch.
        switch (Arrays.asList(Request.TYPES).indexOf(item.getRequestType())) {
            // Takes the text after the first ": " and cuts it at the first ", " and then the first
            // "; ". For example "Name: Ivanov, 1980; x" gives "Ivanov". If the description has no
            // ": ", index 1 is out of bounds and the catch shows the raw description.
            case Request.HUMAN:
                vType.setText(R.string.for_human);
                ((ViewGroup.MarginLayoutParams) vType.getLayoutParams()).leftMargin =
                        PlatformUtilities.dpToPx(7, vType.getContext());
                vType.setCompoundDrawablesWithIntrinsicBounds(vType.getResources().getDrawable(R.drawable.ic_human_gray), null, null, null);
                vType.setCompoundDrawablePadding(PlatformUtilities.dpToPx(10, vType.getContext()));
                try {
                    vInfo.setText(item.getDescription().split(": ")[1].split(", ")[0].split("; ")[0]);
                } catch (Exception e) {
                    vInfo.setText(item.getDescription());
                }
                break;
            // Removes newlines, then splits into entries on "; ". The first entry keeps only its
            // text after ": ", and every entry is cut at its first ", ". The results are joined by
            // newlines with none at the end, so "People: A, 1; B, 2" shows "A\nB".
            case Request.PEOPLE:
                vType.setText(R.string.for_people);
                vType.setCompoundDrawablesWithIntrinsicBounds(vType.getResources().getDrawable(R.drawable.ic_people), null, null, null);
                try {
                    StringBuilder desc = new StringBuilder();
                    List<String> items = Arrays.asList(item.getDescription().replaceAll("\n", "").split("; "));
                    for (int index = 0; index < items.size(); index++) {
                        String it = items.get(index);
                        if (index == 0)
                            desc.append(it.split(": ")[1].split(", ")[0]);
                        else
                            desc.append(it.split(", ")[0]);

                        if (items.size() > 1) {
                            if (index != items.size() - 1)
                                desc.append("\n");
                        }
                    }

                    vInfo.setText(desc);
                } catch (Exception e) {
                    vInfo.setText(item.getDescription());
                }

                break;
            // With fewer than two ", "-separated parts, shows the text after ": " plus the license
            // plate, so "Car: Lada" becomes "Lada, " followed by the plate. Otherwise it keeps the
            // text after ": " up to the first "; " and removes every "n/a, ".
            case Request.TRANSPORT:
                vType.setText(R.string.for_transport);
                vType.setCompoundDrawablesWithIntrinsicBounds(vType.getResources().getDrawable(R.drawable.ic_subtype_car_gray), null, null, null);
                try {

                    if (item.getDescription().split(", ").length < 2)
                        vInfo.setText(item.getDescription().split(": ")[1] + ", " + item.getLicensePlate());
                    else
                        vInfo.setText(item.getDescription().split(": ")[1].split("; ")[0].replaceAll("n/a, ", ""));
                } catch (Exception e) {
                    vInfo.setText(item.getDescription());
                }
                break;
        }
    }
}
