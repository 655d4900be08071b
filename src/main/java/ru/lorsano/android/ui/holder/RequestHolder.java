/*
 * Binds one request row in a list: fill shows the request's status, number, type, short
 * description and time range, sets the favorite checkbox from a list of favorite ids, and decides
 * which cancel buttons are visible and enabled. The checkbox writes through FavoriteViewModel, and
 * the two cancel buttons call RequestViewModel, observe the result and post an UpdateEvent on the
 * EventBus. Two static lists shared by every holder record requests whose cancel call is pending.
 * A recycled holder that is re-bound to the same request therefore keeps its button disabled until
 * the result arrives.
 */
package ru.lorsano.android.ui.holder;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.AbstractRecyclerAdapter;
import ru.lorsano.android.repository.db.entity.Favorite;
import ru.lorsano.android.repository.remote.entity.Request;
import ru.lorsano.android.ui.dialog.FavoriteNameDialog;
import ru.lorsano.android.utils.PlatformUtilities;
import ru.lorsano.android.viewmodel.FavoriteViewModel;
import ru.lorsano.android.viewmodel.RequestViewModel;

public class RequestHolder extends AbstractRecyclerAdapter.BaseViewHolder<Request.InnerRequest> {

    /**
     * Static, so every holder sees the same lists. A request is added when its button is tapped
     * and removed only when the observer fires, which lets fill disable the button again after the
     * row is recycled and re-bound.
     */
    private static List<Request.InnerRequest> cancelQueue = new ArrayList<>(), cancelRepeatQueue = new ArrayList<>();
    /**
     * One shared formatter using the device's default locale; fill uses it for both ends of the
     * time range.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm, dd.MM.yy", Locale.getDefault());

    @BindView(R.id.status)
    TextView vStatus;
    @BindView(R.id.id)
    TextView vId;
    @BindView(R.id.type)
    TextView vType;
    @BindView(R.id.type_icon)
    ImageView ivTypeIcon;
    @BindView(R.id.info)
    TextView vInfo;
    @BindView(R.id.time)
    TextView vTime;
    @BindView(R.id.is_favorite)
    AppCompatCheckBox vIsFavorite;
    @BindView(R.id.edit_allow)
    View vEditAllow;
    @BindView(R.id.cancel)
    AppCompatButton btCancel;
    @BindView(R.id.cancel_repeat)
    AppCompatButton btCancelRepeat;

    public RequestHolder(View itemView) {
        super(itemView);
    }

    /**
     * Left empty: rows are filled through the overload that also takes favorite ids, so calling
     * only this one leaves the row's views unchanged.
     */
    @Override
    protected void fill(Request.InnerRequest item) {

    }

    public void fill(final Request.InnerRequest request, List<Integer> favoritesIds) {
        //isFavoriteCheckBox
        vIsFavorite.setOnCheckedChangeListener(null);
        // The listener is cleared first so that setting the checked state for a recycled row does
        // not add or delete a favorite.
        vIsFavorite.setChecked(favoritesIds.contains(request.getId()));
        CompoundButton.OnCheckedChangeListener l = (buttonView, isChecked) -> {

            if (isChecked) {
                // Checking the box opens a name dialog; the favorite is stored only once a name is
                // entered, and unchecking deletes it at once by request id.
                new FavoriteNameDialog().show(PlatformUtilities.getActivity(vIsFavorite.getContext()).getSupportFragmentManager(), new FavoriteNameDialog.OnNameActionListener() {
                    @Override
                    public void onNameEntered(String name) {
                        ViewModelProviders.of(PlatformUtilities.getActivity(vIsFavorite.getContext())).get(FavoriteViewModel.class).addToFavorite(new Favorite(request, name));
                        Snackbar.make(itemView, R.string.request_was_added_to_favorite, Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        vIsFavorite.setOnCheckedChangeListener(null);
                        vIsFavorite.setChecked(false);
                        // The listener was saved in the checkbox tag so it can be restored here,
                        // after unchecking without firing it, which would otherwise delete a
                        // favorite that was never added.
                        vIsFavorite.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) vIsFavorite.getTag());
                    }
                });
            } else
                ViewModelProviders.of(PlatformUtilities.getActivity(vIsFavorite.getContext())).get(FavoriteViewModel.class).deleteFavorite(request.getId());
        };
        vIsFavorite.setOnCheckedChangeListener(l);
        vIsFavorite.setTag(l);

        //Скрываем возможность редактировать, если заявка не "Новая"
        vEditAllow.setVisibility(View.GONE);
        // Cleared so a recycled row shows no old text when the type matches no case below.
        vInfo.setText("");

        //Подставляем статус
        switch (request.getStatus()) {
            case Request.STATUS_NEW:
                vStatus.setText(R.string.status_new);
                vStatus.setBackgroundResource(R.drawable.bg_new_request_status);
                vEditAllow.setVisibility(View.VISIBLE);
                break;
            case Request.STATUS_OVERDUE:
                vStatus.setText(R.string.status_overdue);
                vStatus.setBackgroundResource(R.drawable.bg_overdue_request_status);
                break;
            case Request.STATUS_IN_PROGRESS:
                vStatus.setText(R.string.status_in_progress);
                vStatus.setBackgroundResource(R.drawable.bg_in_progress_request_status);
                break;
            case Request.STATUS_CONFIRMED:
                vStatus.setText(R.string.status_confirmed);
                vStatus.setBackgroundResource(R.drawable.bg_confirmed_request_status);
                break;
            case Request.STATUS_CLOSED:
                vStatus.setText(R.string.status_closed);
                vStatus.setBackgroundResource(R.drawable.bg_closed_request_status);
                break;
            case Request.STATUS_CANCELLED:
                vStatus.setText(R.string.status_cancelled);
                vStatus.setBackgroundResource(R.drawable.bg_cancelled_request_status);
                break;
        }

        // Only new, in-progress and confirmed requests offer a cancel button; every other status
        // hides it.
        switch (request.getStatus()) {
            case Request.STATUS_NEW:
            case Request.STATUS_IN_PROGRESS:
            case Request.STATUS_CONFIRMED: btCancel.setVisibility(View.VISIBLE); break;
            default: btCancel.setVisibility(View.GONE); break;
        }

        btCancelRepeat.setVisibility(request.isRepeat() ? View.VISIBLE : View.GONE);

        //Вид кнопок в зависимости от наличия в очереди на отмену или отмену повторов
        btCancel.setEnabled(!cancelQueue.contains(request));
        // Membership is tested with List.contains, so it relies on InnerRequest equality between
        // the pending request and the one being bound.
        btCancelRepeat.setEnabled(!cancelRepeatQueue.contains(request));

        //Подставляем номер заявки
        vId.setText(vId.getContext().getString(R.string.request_number, request.getId()));

        // The sub-type name is the text before the first ": ", e.g. "T: a, b; c" gives "T". If the
        // description is null the exception is caught and the name stays "", so no sub-type name
        // matches it.
        String requestTypeDesc = "";
        try {
            requestTypeDesc = request.getDescription().split(": ")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        // indexOf returns -1 for a type that is not in Request.TYPES; the case constants are
        // compared against this index.
        switch (Arrays.asList(Request.TYPES).indexOf(request.getRequestType())) {
            case Request.HUMAN: //Пешеход
                // The drawable array is read in parallel with the sub-type name array, so entry i
                // of each must describe the same sub-type.
                TypedArray humanSmallIcons = itemView.getResources().obtainTypedArray(R.array.subtype_humans_drawables_small);
                List<String> str = new ArrayList<>(Arrays.asList(itemView.getResources().getStringArray(R.array.human_sub_types)));
                boolean isUnknown = true;
                for (int i = 0; i < str.size(); i++) {
                    String type = str.get(i);
                    if (type.equals(requestTypeDesc)) {
                        vType.setText(type);
                        ivTypeIcon.setImageDrawable(humanSmallIcons.getDrawable(i));
                        isUnknown = false;
                        break;
                    }
                }
                // The TypedArray is recycled once the loop is done, whether or not a match was
                // found.
                humanSmallIcons.recycle();
                if (isUnknown) {
                    vType.setText(R.string.for_human);
                    ivTypeIcon.setImageResource(R.drawable.ic_human_gray);
                }
                //Описание заявки
                try {
                    // Keeps the text after the first ": " and cuts it at the first ", " and then
                    // "; ": "T: a, b; c" gives "a". A description with no ": " throws on index 1,
                    // and the whole description is shown instead.
                    vInfo.setText(request.getDescription().split(": ")[1].split(", ")[0].split("; ")[0]);
                } catch (Exception ignored) {
                    vInfo.setText(request.getDescription());
                }
                break;
            case Request.PEOPLE: //Группа людей
                vType.setText(R.string.for_people);
                ivTypeIcon.setImageResource(R.drawable.ic_people);
                try {
                    StringBuilder b = new StringBuilder();
                    // Newlines are removed, then the description is split into entries on "; ".
                    // The first entry loses its "T: " prefix and each entry keeps the text before
                    // its first ", ": "T: a, x; b, y" gives "a" and "b" on separate lines.
                    List<String> strings = Arrays.asList(request.getDescription().replaceAll("\n", "").split("; "));
                    for (int idx = 0; idx < strings.size(); idx++) {
                        String s = strings.get(idx);
                        if (idx == 0)
                            b.append(s.split(": ")[1].split(", ")[0]);
                        else
                            b.append(s.split(", ")[0]);
                        // A newline goes between entries but not after the last, so a single entry
                        // has none.
                        if (strings.size() > 1 && idx != strings.size() - 1)
                            b.append("\n");
                    }
                    vInfo.setText(b);
                } catch (Exception ignored) {
                    vInfo.setText(request.getDescription());
                }
                break;
            case Request.TRANSPORT: //Транспортное средство
                TypedArray transportSmallIcons = itemView.getResources().obtainTypedArray(R.array.subtype_transport_drawables_small);
                str = new ArrayList<>(Arrays.asList(itemView.getResources().getStringArray(R.array.transport_sub_types)));
                isUnknown = true;
                for (int i = 0; i < str.size(); i++) {
                    String type = str.get(i);
                    if (type.equals(requestTypeDesc)) {
                        vType.setText(type);
                        ivTypeIcon.setImageDrawable(transportSmallIcons.getDrawable(i));
                        isUnknown = false;
                        break;
                    }
                }
                transportSmallIcons.recycle();
                if (isUnknown) {
                    vType.setText(R.string.for_transport);
                    ivTypeIcon.setImageResource(R.drawable.ic_subtype_car_small);
                }
                try {
                    // With fewer than two ", "-separated pieces the licence plate is appended to
                    // the text after ": ". Otherwise "T: n/a, red; z" splits to "n/a, red; z", is
                    // cut at "; " to "n/a, red" and loses "n/a, " to leave "red".
                    if (request.getDescription().split(", ").length < 2)
                        vInfo.setText(request.getDescription().split(": ")[1] + ", " + request.getLicensePlate());
                    else
                        vInfo.setText(request.getDescription().split(": ")[1].split("; ")[0].replaceAll("n/a, ", ""));
                } catch (Exception ignored) {
                    vInfo.setText(request.getDescription());
                }
                break;
        }

        //Время состоится заявки
        vTime.setText(String.format(vTime.getResources().getString(R.string.time_range_format_s_s),
                DATE_FORMAT.format(request.getTimeStart().getTime()),
                DATE_FORMAT.format(request.getTimeStop().getTime())));
    }

    @OnClick(R.id.cancel) void cancel() {
        // The item view's tag must hold this row's InnerRequest; any other object makes this cast
        // throw.
        Request.InnerRequest r = (Request.InnerRequest) itemView.getTag();
        // Queued and disabled before the call, so a re-bind while it is pending keeps the button
        // disabled.
        cancelQueue.add(r);
        btCancel.setEnabled(false);
        RequestViewModel vm = ViewModelProviders.of(PlatformUtilities.getActivity(vIsFavorite.getContext())).get(RequestViewModel.class);
        // The observer is tied to the activity's lifecycle. The request leaves the queue either
        // way. On success the button is hidden. On failure the button is re-enabled, and the error
        // code is sent when a result exists.
        vm.cancelRequest(r).observe(PlatformUtilities.getActivity(vIsFavorite.getContext()), innerRequestData -> {
            cancelQueue.remove(r);
            if (innerRequestData != null && innerRequestData.isSuccess()) {
                btCancel.setVisibility(View.GONE);
                EventBus.getDefault().post(new UpdateEvent());
            } else {
                btCancel.setEnabled(true);
                if (innerRequestData != null)
                    EventBus.getDefault().post(new UpdateEvent(innerRequestData.getErrorCode()));
                else
                    EventBus.getDefault().post(new UpdateEvent());
            }
        });
    }

    @OnClick(R.id.cancel_repeat) void cancelRepeat() {
        Request.InnerRequest r = (Request.InnerRequest) itemView.getTag();
        // Same flow as cancel, but for the request's repeats and using the separate repeat queue
        // and button.
        cancelRepeatQueue.add(r);
        btCancelRepeat.setEnabled(false);
        RequestViewModel vm = ViewModelProviders.of(PlatformUtilities.getActivity(vIsFavorite.getContext())).get(RequestViewModel.class);
        vm.cancelRequestRepeats(r).observe(PlatformUtilities.getActivity(vIsFavorite.getContext()), innerRequestData -> {
            cancelRepeatQueue.remove(r);
            if (innerRequestData != null && innerRequestData.isSuccess()) {
                btCancelRepeat.setVisibility(View.GONE);
                EventBus.getDefault().post(new UpdateEvent());
            } else {
                btCancelRepeat.setEnabled(true);
                if (innerRequestData != null)
                    EventBus.getDefault().post(new UpdateEvent(innerRequestData.getErrorCode()));
                else
                    EventBus.getDefault().post(new UpdateEvent());
            }
        });
    }

    /**
     * Posted after each cancel or cancel-repeat result. errorCode stays 0 both on success and on a
     * failure that returned no result, so 0 does not tell these two apart.
     */
    public static class UpdateEvent {
        private int errorCode;

        public int getErrorCode() {
            return errorCode;
        }

        UpdateEvent() {
        }

        UpdateEvent(int errorCode) {
            this.errorCode = errorCode;
        }
    }
}
