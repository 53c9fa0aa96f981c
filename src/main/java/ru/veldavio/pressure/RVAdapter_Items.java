/*
 * Shows a list of OneItem records in a RecyclerView, one row per record. onBindViewHolder builds
 * the "sys / dia (pulse)" text, the time, the weather fields and the comment, and colours a status
 * strip from the record's tp value under the scheme chosen by Variables.classification. Each
 * ViewHolder installs its own listeners: a tap opens MeterActivity for the record, and a long
 * press offers edit or delete. The record id and edit flag reach MeterActivity through static
 * Variables fields, not intent extras. Deletion writes straight to the predata table and then
 * sends a local broadcast asking for a reload; a new list enters the adapter only through
 * dataChanged.
 */
package ru.veldavio.pressure;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RVAdapter_Items extends RecyclerView.Adapter<RVAdapter_Items.ViewHolder> {
    private ArrayList<OneItem> mData;
    private LayoutInflater mInflater;

    Cursor dbCursor;
    /**
     * sqlHelper and db are set only inside the delete confirmation, and both are closed right
     * after the delete, so no connection stays open between deletes.
     */
    DatabaseHelper sqlHelper;
    SQLiteDatabase db;
    /**
     * Used for resources, starting MeterActivity, popups, dialogs and broadcasts; startActivity
     * without FLAG_ACTIVITY_NEW_TASK and AlertDialog both need this to be an Activity context.
     */
    Context cntx;
    public String mmm = "";


    // data is passed into the constructor
    RVAdapter_Items(Context context, ArrayList<OneItem> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        cntx = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.one_main_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // data_datetime is stored as text, and Long.parseLong throws NumberFormatException unless
        // it is a whole number, so every record needs a numeric timestamp.
        Long l = Long.parseLong(mData.get(position).data_datetime);
        String date_full = mData.get(position).date_full;
        String s = mData.get(position).data_sys + " / "+mData.get(position).data_dia;
        // Example: sys "120", dia "80", pulse "72" gives "120 / 80 ( 72 )", or just "120 / 80"
        // when Variables.no_pulse is true.
        if (Variables.no_pulse == false)
            s += " ( "+mData.get(position).data_pulse+" )";

        // date_type "1" shows the full-date block line11 above the row and hides line22, while "0"
        // does the reverse; both branches set both views because a holder may have been bound to
        // another row before.
        if (mData.get(position).date_type.equals("1")) {
            holder.data_date.setText(date_full);
            holder.line11.setVisibility(View.VISIBLE);
            holder.line22.setVisibility(View.GONE);
        }
        if (mData.get(position).date_type.equals("0")) {
            holder.line11.setVisibility(View.GONE);
           holder.line22.setVisibility(View.VISIBLE);
        }

        // Only the first row hides line4a; other rows must set it back to VISIBLE because a
        // recycled holder may come from position 0.
        if (position == 0){
            holder.line4a.setVisibility(View.GONE);
            }
        else {
            holder.line4a.setVisibility(View.VISIBLE);
        }
        // The time text from Variables.LongToHHMM is followed by line_num in brackets, so line_num
        // "3" appends " (3)".
        holder.data_datetime.setText(Variables.LongToHHMM(l) +" ("+mData.get(position).line_num+")");
        holder.data_sys.setText(s);

        // data_aritmia must parse as an integer; the value 1 tints the icon with colorP6, and any
        // other number uses colorGrayLight.
        if (Integer.parseInt(mData.get(position).data_aritmia) == 1) {
            holder.aritmy.setColorFilter(cntx.getResources().getColor(R.color.colorP6));
        } else {
            holder.aritmy.setColorFilter(cntx.getResources().getColor(R.color.colorGrayLight));
        }

        holder.weather_pressure.setText(mData.get(position).weather_pressure);
        holder.weather_temperature.setText(mData.get(position).weather_temperature);
        holder.weather_wind.setText(mData.get(position).weather_wind);
        holder.weather_airwater.setText(mData.get(position).weather_airwater);
        holder.weather_storm.setText(mData.get(position).weather_storm);
        // A null comment and an empty comment both collapse the view, and the text is also cleared
        // so a recycled holder does not show an earlier comment.
        if (mData.get(position).comment_text != null && !mData.get(position).comment_text.equals("")) {
            holder.comment_text.setText(mData.get(position).comment_text);
            holder.comment_text.setVisibility(View.VISIBLE);

        } else {
            holder.comment_text.setText("");
            holder.comment_text.setVisibility(View.GONE);

        }

        String data_sys = mData.get(position).data_sys;
        String data_dia = mData.get(position).data_dia;

        // The weather line and the status colour are set only for rows where both sys and dia are
        // non-empty.
        if (!data_sys.equals("") && !data_dia.equals("")) {
            // Weather values are shown only while Variables.user_id is positive.
            if (Variables.user_id > 0)
                holder.weatherline.setVisibility(View.VISIBLE);
            else
                holder.weatherline.setVisibility(View.GONE);


            // Scheme 1 maps tp values 1 to 6 to colours; tp 2 also hides the weather line, which
            // overrides the visibility set just above.
            if (Variables.classification == 1) {
                if (mData.get(position).tp == 1) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP1));
                }
                if (mData.get(position).tp == 2) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP3));
                    holder.weatherline.setVisibility(View.GONE);
                }
                if (mData.get(position).tp == 3) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP4));
                }
                if (mData.get(position).tp == 4) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP5));
                }
                if (mData.get(position).tp == 5) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP6));
                }
                if (mData.get(position).tp == 6) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP7));
                }
            }


            // Scheme 2 maps tp values 1 to 8, with 7 and 8 sharing colorP7, and both tp 2 and tp 3
            // hide the weather line. The same colour resources sit at different tp values than in
            // scheme 1: colorP3 is tp 2 there and tp 3 here.
            if (Variables.classification == 2) {
                if (mData.get(position).tp == 1) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP1));
                }
                if (mData.get(position).tp == 2) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP2));
                    holder.weatherline.setVisibility(View.GONE);
                }
                if (mData.get(position).tp == 3) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP3));
                    holder.weatherline.setVisibility(View.GONE);
                }
                if (mData.get(position).tp == 4) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP4));
                }
                if (mData.get(position).tp == 5) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP5));
                }
                if (mData.get(position).tp == 6) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP6));
                }
                if (mData.get(position).tp == 7) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP7));
                }
                if (mData.get(position).tp == 8) {
                    holder.data_status.setBackgroundColor(cntx.getResources().getColor(R.color.colorP7));
                }
            }

        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // convenience method for getting data at click position
    String getItem(int id) {
        // Returns the record's data_id text, not the OneItem; id is a list position from 0 to
        // getItemCount() - 1.
        return mData.get(id).data_id;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView data_status;
        TextView data_date;
        TextView data_datetime;
        TextView data_sys;
        TextView data_dia;
        TextView data_pulse;
        TextView data_place_name;
        TextView weather_pressure;
        TextView weather_temperature;
        TextView weather_wind;
        TextView weather_airwater;
        TextView weather_storm;
        TextView comment_text;
        ImageView aritmy;
        TextView line4a;
        TextView line4b;
        LinearLayout line11;
        LinearLayout line22;

        LinearLayout weatherline;


        /**
         * Finds each view once per holder and attaches listeners that read mData at the holder's
         * current adapter position, so a tap acts on whichever row the holder shows at that
         * moment.
         */
        ViewHolder(View itemView) {
            super(itemView);

            weatherline = itemView.findViewById(R.id.weatherline);
            data_status = itemView.findViewById(R.id.status);
            data_date = itemView.findViewById(R.id.pdate);
            data_datetime = itemView.findViewById(R.id.k_value1);
            data_sys = itemView.findViewById(R.id.k_value2);
            weather_pressure = itemView.findViewById(R.id.wea1);
            weather_temperature = itemView.findViewById(R.id.wea2);
            weather_wind = itemView.findViewById(R.id.wea5);
            weather_airwater = itemView.findViewById(R.id.wea3);
            weather_storm = itemView.findViewById(R.id.wea4);
            comment_text = itemView.findViewById(R.id.line_comment);
            aritmy = itemView.findViewById(R.id.aritmy);
            line4a = itemView.findViewById(R.id.line4a);
            line4b = itemView.findViewById(R.id.line4b);
            line11 = itemView.findViewById(R.id.line11);
            line22 = itemView.findViewById(R.id.line22);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // MeterActivity is started with no extras, so Variables.data_id and
                    // data_edit_flag (false here) must both be set before startActivity.
                    Variables.data_id = Integer.parseInt(mData.get(getAdapterPosition()).data_id);
                    Variables.data_edit_flag=false;
                    cntx.startActivity(new Intent(cntx, MeterActivity.class));
                }
            });


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // The id is read once and captured as a long, so the later menu and dialog
                    // callbacks act on this record even if the list changes before the user
                    // chooses.
                    final long a_data_id = Integer.parseInt(mData.get(getAdapterPosition()).data_id);

                    PopupMenu menu = new PopupMenu(cntx, view);
                    // Item ids 1 and 2 are the values onMenuItemClick tests for edit and delete.
                    menu.getMenu().add(Menu.NONE, 1, 1, cntx.getResources().getString(R.string.iadapter_edit));
                    menu.getMenu().add(Menu.NONE, 2, 2, cntx.getResources().getString(R.string.iadapter_delete));
                    menu.show();

                    // Attaching the listener after show() is enough, because item clicks arrive
                    // later as events on the same UI thread.
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        public boolean onMenuItemClick(MenuItem aItem) {
                            int id = aItem.getItemId();

                            if (id == 1) {
                                // Same hand-over as a plain tap, but with data_edit_flag set to
                                // true.
                                Variables.data_id = a_data_id;
                                Variables.data_edit_flag=true;
                                cntx.startActivity(new Intent(cntx, MeterActivity.class));
                            }

                            if (id == 2) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(cntx);
                                builder.setTitle(cntx.getResources().getString(R.string.iadapter_delete_title));
                                builder.setMessage(cntx.getResources().getString(R.string.iadapter_delete_sure));

                                // The cancel handler is empty: the dialog closes and nothing is
                                // deleted.
                                builder.setNegativeButton(cntx.getResources().getString(R.string.button_CANCEL), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                });

                                builder.setPositiveButton(cntx.getResources().getString(R.string.button_YES), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        sqlHelper = new DatabaseHelper(cntx);
                                        db = sqlHelper.getWritableDatabase();
                                        // Removes only the predata row whose data_id matches;
                                        // mData still holds the item after this.
                                        db.delete("predata", "data_id = ?",
                                                new String[]{String.valueOf(a_data_id)});

                                        db.close();
                                        sqlHelper.close();

                                        // After the local delete, the deletion is also passed to
                                        // Variables.SetAction with the table name and the id.
                                        Variables.SetAction(cntx, "delete", "predata", a_data_id, null);

                                        // The adapter does not drop the row itself; reloading is
                                        // left to receivers of the "refreshmain" action, which get
                                        // title "needrefreshmain2".
                                        Intent intent = new Intent("refreshmain");
                                        intent.putExtra("title", "needrefreshmain2");
                                        LocalBroadcastManager.getInstance(cntx).sendBroadcast(intent);
                                    }
                                });

                                builder.create();
                                builder.show();
                            }
                            // Returns true so the menu click counts as handled, whichever id was
                            // chosen.
                            return true;
                        }
                    });
                    // Returning true consumes the long press, so the normal click listener does
                    // not also fire on release.
                    return true;
                }
            });
        }
    }

    public void dataChanged(ArrayList<OneItem> items) {
        // Only swaps the list reference and does not notify the RecyclerView, so the caller must
        // call a notify method afterwards for the rows to redraw.
        mData = items;
    }

    public void CheckStatus() {
    }
}
