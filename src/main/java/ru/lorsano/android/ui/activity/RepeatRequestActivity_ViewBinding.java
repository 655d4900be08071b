/*
 * Connects RepeatRequestActivity to its layout. The constructor looks up the scroll view, the
 * days-of-week group and the calendar by id, stores them in the activity's fields, and routes
 * clicks on the done view to the activity's done method. unbind reverses these steps and may run
 * only once.
 */
package ru.lorsano.android.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import ru.lorsano.android.R;

public class RepeatRequestActivity_ViewBinding implements Unbinder {
  private RepeatRequestActivity target;

  private View doneView;

  public RepeatRequestActivity_ViewBinding(RepeatRequestActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public RepeatRequestActivity_ViewBinding(final RepeatRequestActivity target, View source) {
    this.target = target;

    View view;
    target.vScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'vScroll'", ScrollView.class);
    target.vgDaysOfWeek = Utils.findRequiredViewAsType(source, R.id.days_of_week, "field 'vgDaysOfWeek'", ViewGroup.class);
    target.mcvCalendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mcvCalendar'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.done, "method 'done'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    RepeatRequestActivity target = this.target;
    // A second unbind call fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vScroll = null;
    target.vgDaysOfWeek = null;
    target.mcvCalendar = null;

    // Removing the listener matters because the anonymous listener holds a reference to the
    // activity through target.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
