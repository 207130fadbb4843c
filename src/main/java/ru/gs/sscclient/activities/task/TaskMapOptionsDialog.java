/*
 * Supplies the two rows of a map-app choice list. Labels are read from string resources once, when
 * the adapter is built. Each row is a reused or freshly inflated item view showing the same
 * location icon and the label at its position.
 */
package ru.gs.sscclient.activities.task;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.gs.sscclient.R;

/**
 * Rows of the "open the task point in" menu, in the order TaskMapFragment.showOptions reads them:
 * 0 Google Maps, 1 Yandex Maps.
 */
public class TaskMapOptionsDialog extends ArrayAdapter<String> {

  public TaskMapOptionsDialog(Context context) {
    super(context, R.layout.add_dialog_item, new String[]{
            context.getString(R.string.task_map_google_maps),
            context.getString(R.string.task_map_yandex_maps)});
  }

  @NonNull
  @Override
  public View getView(int position, View convertView, @NonNull ViewGroup parent) {
    // Rows are inflated with attachToRoot false because the list view adds them itself. A recycled
    // row is refilled below and never inflated again.
    View view = convertView != null ? convertView
            : LayoutInflater.from(getContext()).inflate(R.layout.add_dialog_item, parent, false);
    ImageView imageView = view.findViewById(R.id.add_dialog_item_image_view);
    TextView textView = view.findViewById(R.id.add_dialog_item_text_view);
    imageView.setImageResource(R.drawable.ic_location);
    textView.setText(getItem(position));
    return view;
  }
}
