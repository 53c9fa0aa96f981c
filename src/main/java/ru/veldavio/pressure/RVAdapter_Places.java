/*
 * Lists saved places (name, latitude, longitude, altitude) in a RecyclerView and lets the user
 * pick, edit or delete one. A tap makes the tapped place the only default in the preplaces table,
 * copies its values into static Variables fields and broadcasts "needclose" on the "refreshlist"
 * action. A long press opens an edit/delete menu. Edits reach PlaceAddActivity through
 * Variables.edit_place_id; deletions go straight to the database and are followed by a
 * "needrefreshlist" broadcast. The adapter never edits mData itself, and a new list arrives only
 * through dataChanged.
 */
package ru.veldavio.pressure;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RVAdapter_Places extends RecyclerView.Adapter<RVAdapter_Places.ViewHolder> {
    private ArrayList<OnePlace> mData;
    private LayoutInflater mInflater;

    Cursor dbCursor;
    DatabaseHelper sqlHelper;
    SQLiteDatabase db;
    /**
     * Must be an Activity context, because it starts PlaceAddActivity without
     * FLAG_ACTIVITY_NEW_TASK and hosts AlertDialogs.
     */
    Context cntx;

    RVAdapter_Places(Context context, ArrayList<OnePlace> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        cntx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.one_place_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.place_name.setText(mData.get(position).place_name);
        holder.place_latitude.setText(mData.get(position).place_latitude);
        holder.place_longitude.setText(mData.get(position).place_longitude);
        holder.place_altitude.setText(mData.get(position).place_altitude);

        // place_default is text. Only "1" highlights the row with colorP2, and every other value
        // gets white, so a recycled holder is always repainted.
        if (mData.get(position).place_default.equals("1"))
            holder.place_default.setBackgroundColor(cntx.getResources().getColor(R.color.colorP2));
        else
            holder.place_default.setBackgroundColor(cntx.getResources().getColor(R.color.colorWhite));

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    String getItem(int id) {
        // Returns the place_id text at list position id, not the OnePlace itself.
        return mData.get(id).place_id;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView place_name;
        TextView place_latitude;
        TextView place_longitude;
        TextView place_altitude;
        TextView place_default;

        ViewHolder(View itemView) {
            super(itemView);

            place_name = itemView.findViewById(R.id.rv_name);
            place_latitude = itemView.findViewById(R.id.rv_latitude);
            place_longitude = itemView.findViewById(R.id.rv_longitude);
            place_altitude = itemView.findViewById(R.id.rv_altitude);
            place_default = itemView.findViewById(R.id.rv_default);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // clear the default flag on all places, then set it on the selected one
                    ContentValues cv = new ContentValues();
                    cv.put("place_default", 0);
                    // Each update opens its own writable database and closes it again, overwriting
                    // the shared sqlHelper and db fields each time.
                    sqlHelper = new DatabaseHelper(cntx);
                    db = sqlHelper.getWritableDatabase();
                    // The condition place_id > 0 clears the flag on every row with a positive id;
                    // rows with id 0 or below are not cleared.
                    db.update("preplaces", cv, "place_id > ?",
                            new String[]{"0"});
                    db.close();
                    sqlHelper.close();
                    cv.clear();

                    ContentValues cv2 = new ContentValues();
                    cv2.put("place_default", 1);
                    sqlHelper = new DatabaseHelper(cntx);
                    db = sqlHelper.getWritableDatabase();
                    // Example: with places 3, 5 and 7 and place 5 tapped, the first update sets
                    // all three to 0 and this one sets only row 5 to 1.
                    db.update("preplaces", cv2, "place_id = ?",
                            new String[]{mData.get(getAdapterPosition()).place_id});
                    db.close();
                    sqlHelper.close();
                    cv2.clear();

                    // The chosen place also becomes the current one in Variables. The three
                    // coordinate strings must parse as doubles, or Double.parseDouble throws after
                    // the database has already been changed.
                    Variables.place_id = Integer.parseInt(mData.get(getAdapterPosition()).place_id);
                    Variables.place_name = mData.get(getAdapterPosition()).place_name;
                    Variables.place_latitude = Double.parseDouble(mData.get(getAdapterPosition()).place_latitude);
                    Variables.place_longitude = Double.parseDouble(mData.get(getAdapterPosition()).place_longitude);
                    Variables.place_altitude = Double.parseDouble(mData.get(getAdapterPosition()).place_altitude);

                    // The "needclose" title is left for a receiver of "refreshlist" to act on; the
                    // adapter itself closes nothing.
                    Intent intent = new Intent("refreshlist");
                    intent.putExtra("title", "needclose");
                    LocalBroadcastManager.getInstance(cntx).sendBroadcast(intent);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Read once and captured, so edit or delete acts on this place even if rows
                    // move before a choice is made.
                    final long a_place_id = Integer.parseInt(mData.get(getAdapterPosition()).place_id);

                    PopupMenu menu = new PopupMenu(cntx, view);
                    menu.getMenu().add(Menu.NONE, 1, 1, cntx.getResources().getString(R.string.padapter_edit));
                    menu.getMenu().add(Menu.NONE, 2, 2, cntx.getResources().getString(R.string.padapter_delete));
                    menu.show();

                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem aItem) {

                            int id = aItem.getItemId();

                            if (id == 1) {
                                // PlaceAddActivity learns which place to edit only from
                                // Variables.edit_place_id; the intent carries no extra.
                                Variables.edit_place_id = a_place_id;
                                cntx.startActivity(new Intent(cntx, PlaceAddActivity.class));
                            }

                            if (id == 2) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(cntx);
                                builder.setTitle(cntx.getResources().getString(R.string.padapter_do_delete));
                                builder.setMessage(cntx.getResources().getString(R.string.padapter_delete_title));

                                builder.setNegativeButton(cntx.getResources().getString(R.string.button_CANCEL), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                });

                                builder.setPositiveButton(cntx.getResources().getString(R.string.button_YES), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        sqlHelper = new DatabaseHelper(cntx);
                                        db = sqlHelper.getWritableDatabase();
                                        // Deletes only the preplaces row with this id; mData is
                                        // left as it is, and the broadcast below asks listeners to
                                        // reload.
                                        db.delete("preplaces", "place_id = ?",
                                                new String[]{String.valueOf(a_place_id)});

                                        db.close();
                                        sqlHelper.close();

                                        Intent intent = new Intent("refreshlist");
                                        intent.putExtra("title", "needrefreshlist");
                                        LocalBroadcastManager.getInstance(cntx).sendBroadcast(intent);
                                    }
                                });
                                builder.create();
                                builder.show();
                            }


                            return true;
                        }
                    });
                    return true;
                }
            });
        }
    }


    public void dataChanged(ArrayList<OnePlace> items) {
        // Swaps the list reference without notifying the RecyclerView, so the caller must trigger
        // the redraw.
        mData = items;
    }
}
