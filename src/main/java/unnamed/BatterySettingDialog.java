/*
 * A dialog that lets the user pick a battery percentage in steps of 5 with a seek bar and, on OK,
 * writes it back to the SettingActivity that opened it. The seek bar progress is the percentage
 * divided by 5. The constructor seeds the bar from getBatteryValue. SeekBarListener mirrors each
 * change into the count label, and ButtonListener multiplies by 5 again before calling
 * setBatteryValue and setBatteryText. Cancel closes without writing anything.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import basic.ringingflashlight.R;
import basic.ringingflashlight.flashalert.activites.MainActivity;
import basic.ringingflashlight.flashalert.activites.SettingActivity;

public class BatterySettingDialog extends Dialog {

    /**
     * The listeners are created as field initializers, so they exist before the constructor body
     * attaches them.
     */
    private View.OnClickListener clickListener = new ButtonListener();
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener();
    private SettingActivity settingActivity;
    private TextView batteryCountView;
    private TextView okButton;
    private TextView cancelButton;
    private SeekBar batterySeekBar;


    public BatterySettingDialog(SettingActivity activity, int theme) {
        super(activity, theme);
        this.settingActivity = activity;
        // Must come before setContentView; Android refuses window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // The back key closes the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.battery_setting_dialog);

        //Type face in setting interface
        batteryCountView = (TextView) findViewById(R.id.battery_setting_onlength_count);

        okButton = (TextView) findViewById(R.id.battery_setting_bt_ok);
        cancelButton = (TextView) findViewById(R.id.battery_setting_bt_cancel);

        okButton.setTypeface(MainActivity.mediumTypeface);
        cancelButton.setTypeface(MainActivity.mediumTypeface);

        ((TextView) findViewById(R.id.battery_setting_title)).setTypeface(MainActivity.mediumTypeface);
        ((TextView) findViewById(R.id.battery_setting_onlength_title)).setTypeface(MainActivity.regularTypeface);
        batteryCountView.setTypeface(MainActivity.regularTypeface);


        // get seekbar
        batterySeekBar = (SeekBar) findViewById(R.id.battery_setting_onlength_seekbar);

        // The listener is attached before setProgress, so seeding the bar also updates the label
        // when the value changes. setProgress does not call back when the progress is unchanged
        // (e.g. 0 to 0), which is why the label is also set explicitly. Example: a stored value of
        // 40 gives progress 8.
        batterySeekBar.setOnSeekBarChangeListener(seekBarListener);

        // set listner
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        // set default value to seekbar
        batterySeekBar.setProgress(settingActivity.getBatteryValue() / 5);

        // set text to onlength_count
        batteryCountView.setText(settingActivity.getBatteryValue() + " %");
    }


    /**
     * Tells the two buttons apart by view ID; clicks from any other ID are ignored.
     */
    class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.battery_setting_bt_cancel:
                    dismiss();
                    break;
                case R.id.battery_setting_bt_ok:

                    // Converts progress back to a percentage, e.g. progress 8 gives 40. The label
                    // passed to setBatteryText comes from the same progress, so the value and the
                    // text agree.
                    settingActivity.setBatteryValue(batterySeekBar.getProgress() * 5);
                    settingActivity.setBatteryText(batterySeekBar.getProgress() * 5 + " %");

                    dismiss();
                    break;
            }
        }
    }

    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Updates the label whether or not fromUser is set, so programmatic changes are shown
            // too.
            switch (seekBar.getId()) {
                case R.id.battery_setting_onlength_seekbar:
                    batteryCountView.setText(progress * 5 + " %");
                    break;
            }
        }

        /**
         * Touch tracking is not used; the value is written only when OK is pressed.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
