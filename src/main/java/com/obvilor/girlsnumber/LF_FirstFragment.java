/*
 * Shows one profile from the shared LF_firstActivity.listData, at the index passed through
 * newInstance's arguments. onCreateView fills the name, age, hobby and city. It scales the picture
 * to the screen width minus a margin, sizes the image container to that bitmap and sizes an inner
 * layout to a third of its height. The button opens AddAppointmentDialog: the first three
 * positions show the number at once. Later positions compare today with a stored first date plus
 * position - 2 days, then either run a countdown dialog or show the number. A full wake lock is
 * held between onResume and onPause.
 */
package com.obvilor.girlsnumber;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LF_FirstFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LF_FirstFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the list index that onCreate reads back.
     */
    private static final String ARG_POSITION = "param1";
    Random random;
    int width, height;
    PowerManager.WakeLock wakeLock;

    /**
     * Index into LF_firstActivity.listData; stays 0 when the fragment has no arguments.
     */
    int position;

    public LF_FirstFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param position index into LF_firstActivity.listData.
     */
    public static LF_FirstFragment newInstance(int position) {
        LF_FirstFragment fragment = new LF_FirstFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION);
        }
        // The wake lock is only created here. onResume acquires it and onPause releases it.
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(getActivity().POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.lf_fragment_activity, container, false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        RelativeLayout relativeLayout_outer = (RelativeLayout) view.findViewById(R.id.image_container);
        ImageView imageView_backPress = (ImageView) view.findViewById(R.id.img_back);
        TextView txt_city = (TextView) view.findViewById(R.id.tvCity);
        TextView txt_age = (TextView) view.findViewById(R.id.tvAge);
        TextView txt_hobby = (TextView) view.findViewById(R.id.tvHobby);
        ImageView imgview = (ImageView) view.findViewById(R.id.ivpic);
        ImageButton button = (ImageButton) view.findViewById(R.id.btn_get_number);

        // position must be a valid index of the shared list; AddAppointmentDialog reads the same
        // entry again.
        final LF_data lf_data = LF_firstActivity.listData.get(position);

        TextView txt_name = (TextView) view.findViewById(R.id.tvName);
        txt_name.setText(lf_data.getName());
        txt_age.setText(lf_data.getAge());
        txt_hobby.setText(lf_data.getHobby());
        txt_city.setText(lf_data.getCity());
        // The image id is used as a drawable resource id. It is decoded here so that its scaled
        // size can drive the layout below, and Glide then loads the same resource into the view.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Integer.valueOf(lf_data.getImg_id()));
        bitmap = bitmapResize(bitmap);
        imgview.setImageBitmap(bitmap);
        Glide.with(getActivity()).load(Integer.valueOf(lf_data.getImg_id())).into(imgview);

        // The image container takes the scaled bitmap's exact size; this cast requires the
        // container's parent to be a LinearLayout.
        LinearLayout.LayoutParams params_outer_iv = (LinearLayout.LayoutParams) relativeLayout_outer.getLayoutParams();
        params_outer_iv.width = bitmap.getWidth();
        params_outer_iv.height = bitmap.getHeight();
        params_outer_iv.gravity = Gravity.CENTER;
        relativeLayout_outer.setLayoutParams(params_outer_iv);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.width = bitmap.getWidth();
        // The inner layout spans the image width and a third of its height, centered over the
        // image.
        params.height = bitmap.getHeight() / 3;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(params);

        button.setOnClickListener(new AppointmentClickListener());
        imageView_backPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    class AppointmentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AddAppointmentDialog();
        }
    }

    public void AddAppointmentDialog() {
        final Dialog dialog_whatsapp, dialog;

        LF_data lf_data = LF_firstActivity.listData.get(position);

        // Positions 0, 1 and 2 show the number right away, with no date check.
        if (position < 3) {

            dialog_whatsapp = new Dialog(getActivity());
            dialog_whatsapp.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_whatsapp.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            dialog_whatsapp.setContentView(R.layout.lf_dialog_whatsapp_number);

            TextView txt_ok = (TextView) dialog_whatsapp.findViewById(R.id.tv_ok);
            TextView txt_mobile = (TextView) dialog_whatsapp.findViewById(R.id.tv_number);

            txt_mobile.setText(lf_data.getNumber());

            txt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog_whatsapp.dismiss();
                }
            });

            dialog_whatsapp.show();
        } else {

            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            dialog.setContentView(R.layout.lf_add_appointment);

            TextView txt_ok = (TextView) dialog.findViewById(R.id.tv_ok);
            TextView txt_day = (TextView) dialog.findViewById(R.id.tv_day);
            TextView txt_minute = (TextView) dialog.findViewById(R.id.tv_minute);
            TextView txt_hour = (TextView) dialog.findViewById(R.id.tv_hour);
            TextView txt_seconds = (TextView) dialog.findViewById(R.id.tv_seconds);


            // The unlock date is the stored first date plus position - 2 days, so position 3
            // unlocks one day after it and position 5 three days after it.
            DateTime dt_all_date_position = LF_Progress_Activity.getFromDateString(LF_TipPref.getFirstDate(getActivity())).plusDays(position - 2);
            // Today goes through the same format-and-parse path as the stored date, so both sides
            // of the comparison below have the same form.
            DateTime dt_current_date = LF_Progress_Activity.getFromDateString(LF_Progress_Activity.getFormattedCurrentDate());
            // Unlike the comparison, the countdown length is taken from the exact current time.
            long currenttime = Calendar.getInstance().getTimeInMillis();

            if (dt_current_date.getMillis() < dt_all_date_position.getMillis()) {

                final CountDownTimer timer = countDown(txt_day, txt_hour, txt_minute, txt_seconds, currenttime, dt_all_date_position.getMillis());
                // The countdown ends with its dialog.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        timer.cancel();
                    }
                });
            } else {
                // The unlock date has been reached: show the number in its own dialog.
                dialog_whatsapp = new Dialog(getActivity());
                dialog_whatsapp.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_whatsapp.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                dialog_whatsapp.setContentView(R.layout.lf_dialog_whatsapp_number);

                TextView txt_ok_dialog = (TextView) dialog_whatsapp.findViewById(R.id.tv_ok);
                TextView txt_mobile = (TextView) dialog_whatsapp.findViewById(R.id.tv_number);

                txt_mobile.setText(lf_data.getNumber());

                txt_ok_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog_whatsapp.dismiss();
                    }
                });

                dialog_whatsapp.show();
            }

            txt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    dialog.dismiss();
                }
            });


            // This runs on both branches. Once the date has passed, this dialog opens together
            // with the number dialog, and no countdown fills its fields.
            dialog.show();

        }
    }

    /**
     * Starts and returns a timer that runs from current_time to dt_position and ticks once a
     * second. Each tick takes whole days, hours and minutes off the remaining milliseconds. For
     * 90061000 ms: 1 day leaves 3661000, 1 hour leaves 61000, and 1 minute leaves 1000, which
     * gives 1 second.
     */
    private CountDownTimer countDown(final TextView txt_day, final TextView txt_hour, final TextView txt_minute, final TextView txt_second, long current_time, long dt_position) {
        return new CountDownTimer(dt_position - current_time, 1000) {

            public void onTick(long millisUntilFinished) {

                try {
                    long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                    txt_day.setText("" + days);
                    txt_hour.setText("" + hours);
                    txt_minute.setText("" + minutes);
                    txt_second.setText("" + seconds);

                } catch (Exception ex) {
                    Log.e("mye", "onTick" + ex);
                }
            }

            // Nothing happens at the end, so the fields keep the values from the last tick.
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Scales the bitmap to fit a square whose side is the screen width minus 120 px, keeping its
     * aspect ratio with integer division. On a 1080 px screen the side is 960: an 800x600 image
     * becomes 960x720, and a 600x800 image becomes 720x960.
     */
    public Bitmap bitmapResize(Bitmap bitmap) {
        int sourceX = bitmap.getWidth();
        int sourceY = bitmap.getHeight();
        int neww = getResources().getDisplayMetrics().widthPixels - 120;
        int newy = getResources().getDisplayMetrics().widthPixels - 120;
        int scaledY = 0;
        int scaledX = 0;
        if (sourceX >= sourceY) {
            scaledY = (sourceY * neww) / sourceX;
            if (scaledY > newy) {
                neww = (neww * newy) / scaledY;
            } else {
                newy = scaledY;
            }
        } else {
            scaledX = (sourceX * newy) / sourceY;
            if (scaledX > neww) {
                newy = (newy * neww) / scaledX;
            } else {
                neww = scaledX;
            }
        }
        return Bitmap.createScaledBitmap(bitmap, neww, newy, true);
    }

    /**
     * Converts dp to pixels using the system display density, then rounds: 10 dp at 480 dpi is 10
     * × 3 = 30.
     */
    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acquired again on every resume and released in onPause.
        wakeLock.acquire();
    }

    @Override
    public void onPause() {
        super.onPause();
        wakeLock.release();
    }
}
