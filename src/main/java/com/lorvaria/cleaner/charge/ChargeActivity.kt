/*
 * Shows a battery screen that switches between a charging view and a discharging view, with an
 * estimated time and a level animation. initData and the EventBus handler onBatteryCapacityChanged
 * both re-read the charging state from the sticky battery broadcast, rebuild the estimate text,
 * and pass a level to setupBatteryCapacity. setupBatteryCapacity draws only when the level differs
 * from the last one drawn, and shows ChargeFinishedDialog when the level reaches 100 while
 * charging. The switch button flips a stored flag that shortens the charging estimate, and the
 * other buttons track an event, navigate elsewhere and finish this screen.
 */
package com.lorvaria.cleaner.charge

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.defianttech.diskdiggerpro.R
import com.lorvaria.cleaner.app.databinding.ActivityChargeBinding
import com.lorvaria.cleaner.dialog.ChargeFinishedDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.xmiles.tool.base.activity.AbstractActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppRouter
import unnamed.BatteryCapacityEvent
import unnamed.BatteryUtils
import unnamed.EventBusHelper
import unnamed.EventTracker
import unnamed.IntentHelper
import unnamed.RandomUtils
import unnamed.ResourceStrings
import unnamed.SpHelper
import unnamed.StatusBarUtil

class ChargeActivity : AbstractActivity<ActivityChargeBinding>(), View.OnClickListener,
    ChargeFinishedDialog.OnConfirmListener {

    /**
     * Last level passed to setupBatteryCapacity, used to skip redraws of an unchanged level. It
     * starts at 0, so a first reading of 0 returns early without drawing anything.
     */
    private var mBatteryCapacity = 0

    /**
     * Set by initData and onBatteryCapacityChanged, and read by the estimate text, the tracking
     * calls and the 100% check.
     */
    private var mIsCharging: Boolean = false

    /**
     * Only the switch click sets this, and initData does not read the stored flag. After the
     * screen is recreated, estimates therefore start unaccelerated until the switch is pressed
     * again.
     */
    private var mIsChargeAccelerating: Boolean = false

    /**
     * The dialog is built on its first use, with this activity as both its context and its confirm
     * listener (onFinishDialogConfirm).
     */
    private val mChargeFinishedDialog: ChargeFinishedDialog by lazy {
        ChargeFinishedDialog(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour is set before super.onCreate.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor(ResourceStrings.get("")))
        super.onCreate(savedInstanceState)
        // Registration must pair with the unregister in onDestroy, or the bus keeps delivering
        // battery events to a destroyed activity.
        EventBusHelper.getDefault().register(this)
    }

    override fun getBinding(inflater: LayoutInflater): ActivityChargeBinding {
        return ActivityChargeBinding.inflate(inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getDefault().unregister(this)
    }

    override fun initView() {
        binding.tvTitle.text = AppUtils.getAppName() + ResourceStrings.get("")
        binding.ivClose.setOnClickListener(this)
        binding.tvChargePrinciple.setOnClickListener(this)
        binding.ivSwitch.setOnClickListener(this)
        // A software layer makes these two views draw without hardware acceleration.
        binding.lineCharge1.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.lineCharge2.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.btBattery.setOnClickListener(this)
        binding.btBoost.setOnClickListener(this)
        binding.btTemperature.setOnClickListener(this)
    }

    override fun initData() {
        // With a null receiver, registerReceiver returns the current sticky Intent that matches
        // the filter and registers nothing.
        val batteryIntent = registerReceiver(null, IntentFilter(ResourceStrings.get("")))
        // The device counts as charging unless a sticky intent exists and its extra equals 0. A
        // missing intent, or a missing extra (default -1), both count as charging.
        mIsCharging = !(batteryIntent != null
                && batteryIntent.getIntExtra(
            ResourceStrings.get(""),
            -1
        ) == 0)
        binding.llChargingStep.visibility = if(mIsCharging) View.VISIBLE else View.INVISIBLE
        binding.tvUseBattery.visibility = if (mIsCharging) View.INVISIBLE else View.VISIBLE
        binding.tvEstimateChargeTime.text = if (mIsCharging) {
            // Builds "label, hours, unit, minutes, unit" with the numbers at 24dp and the text at
            // 14dp. An hour or minute part of 0 is left out entirely, so 0h 46m shows only the
            // minutes.
            val builder = SpanUtils.with(null)
                .append(ResourceStrings.get(""))
                .setFontSize(resources.getDimension(R.dimen.cpt_14dp).toInt())
            val chargeTime = getEstimateChargeTime()
            if (chargeTime.first > 0) {
                builder.append(chargeTime.first.toString())
                    .setFontSize(resources.getDimension(R.dimen.cpt_24dp).toInt())
                    .append(ResourceStrings.get(""))
                    .setFontSize(resources.getDimension(R.dimen.cpt_14dp).toInt())
            }
            if (chargeTime.second > 0) {
                builder.append(chargeTime.second.toString())
                    .setFontSize(resources.getDimension(R.dimen.cpt_24dp).toInt())
                    .append(ResourceStrings.get(""))
                    .setFontSize(resources.getDimension(R.dimen.cpt_14dp).toInt())
            }
            builder.create()
        } else {
            val builder = SpanUtils.with(null)
                .append(ResourceStrings.get(""))
                .setFontSize(resources.getDimension(R.dimen.cpt_14dp).toInt())
            val useTime = getEstimateUseTime()
            if (useTime.first > 0) {
                builder.append(useTime.first.toString())
                    .setFontSize(resources.getDimension(R.dimen.cpt_24dp).toInt())
                    .append(ResourceStrings.get(""))
                    .setFontSize(resources.getDimension(R.dimen.cpt_14dp).toInt())
            }
            if (useTime.second > 0) {
                builder.append(useTime.second.toString())
                    .setFontSize(resources.getDimension(R.dimen.cpt_24dp).toInt())
                    .append(ResourceStrings.get(""))
                    .setFontSize(resources.getDimension(R.dimen.cpt_14dp).toInt())
            }
            builder.create()
        }
        // The level is read fresh here, and setupBatteryCapacity redraws only if it differs from
        // mBatteryCapacity.
        val batteryCapacity = BatteryUtils.getLevel(BatteryUtils.getBatteryIntent(this))
        setupBatteryCapacity(batteryCapacity)
        if (mIsCharging) {
            EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""),
                ResourceStrings.get(""), ResourceStrings.get(""))
        } else {
            EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""),
                ResourceStrings.get(""), ResourceStrings.get(""))
        }
        // The extra comes from the current intent, which onNewIntent replaces, so a re-launch can
        // fire this tracking again.
        val stringExtra = intent.getStringExtra(ResourceStrings.get(""))
        if (!TextUtils.isEmpty(stringExtra) && stringExtra == ResourceStrings.get("")) {
            EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""),
                ResourceStrings.get(""), ResourceStrings.get(""))
        }
    }

    /**
     * Base rate is 7200 s per 100%, which is 72 s per percent. Accelerating multiplies it by a
     * random RandomUtils integer between 50 and 80, divided by 100. toLong truncates the rate
     * before multiplying. Example: 0.65 gives 46.8, truncated to 46; at 40% that is 60 × 46 = 2760
     * s, or 0h 46m, while unaccelerated gives 60 × 72 = 4320 s, or 1h 12m. The random factor means
     * repeated calls can return different values.
     */
    private fun getEstimateChargeTime(): Pair<Int, Int> {
        val coefficient = RandomUtils.nextInt(50, 80) / 100f
        val originSpeed = if (mIsChargeAccelerating) {
            2 * 60 * 60f * coefficient
        } else {
            2 * 60 * 60f
        } / 100
        return formatSecond((100 - BatteryUtils.getLevel(BatteryUtils.getBatteryIntent(this))) * originSpeed.toLong())
    }

    private fun getEstimateUseTime(): Pair<Int, Int> {
        // Assumes 324 s of use per percent. For example, 50% gives 16200 s, or 4h 30m.
        return formatSecond(BatteryUtils.getLevel(BatteryUtils.getBatteryIntent(this)).toLong() * 324)
    }

    /**
     * Splits seconds into whole hours and leftover whole minutes, dropping remaining seconds. For
     * example, 4320 gives (1, 12).
     */
    private fun formatSecond(second: Long): Pair<Int, Int> {
        val hour = (second / 3600).toInt()
        return Pair(hour, ((second - hour * 3600) / 60).toInt())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes initData read the new intent's extras instead of the one the activity
        // was first started with.
        setIntent(intent)
        initData()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            // Reads the stored flag, writes its inverse and mirrors it into mIsChargeAccelerating.
            // The estimate text is not rebuilt here, so the new rate appears only on the next
            // initData or battery event.
            R.id.iv_switch -> {
                val isAccelerate =
                    SpHelper.getBoolean(this, ResourceStrings.get(""), false)
                SpHelper.putBoolean(this, ResourceStrings.get(""), !isAccelerate)
                mIsChargeAccelerating = !isAccelerate
                // isAccelerate is the old value, so this branch means acceleration was just turned
                // on. The tracked status depends on mIsCharging.
                if (!isAccelerate) {
                    val status = if (mIsCharging) {
                        ResourceStrings.get("")
                    } else {
                        ResourceStrings.get("")
                    }
                    EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""),
                        ResourceStrings.get(""), status)
                    binding.ivSwitch.setImageResource(com.analogandroid.server.ctsbloom.R.drawable.osz_ub)
                } else {
                    binding.ivSwitch.setImageResource(com.analogandroid.server.ctsbloom.R.drawable.osz_nl)
                    val status = if (mIsCharging) {
                        ResourceStrings.get("")
                    } else {
                        ResourceStrings.get("")
                    }
                    EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""),
                        ResourceStrings.get(""), status)
                }
            }
            com.xm.ark.kuaishoucore.R.id.iv_close -> {
                // The target class comes from AppRouter's config. This screen finishes after
                // starting it.
                val intent = Intent(this, AppRouter.getInstance().config.targetActivity)
                intent.putExtra(ResourceStrings.get(""), ResourceStrings.get(""))
                startActivity(intent)
                finish()
                if (mIsCharging) {
                    EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""),
                        ResourceStrings.get(""), ResourceStrings.get(""))
                } else {
                    EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""),
                        ResourceStrings.get(""), ResourceStrings.get(""))
                }
            }
            com.analogandroid.server.ctsbloom.R.id.ubxpch -> {
                startActivity(Intent(this, ChargePrincipleActivity::class.java))
                finish()
                if (mIsCharging) {
                    EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""),
                        ResourceStrings.get(""), ResourceStrings.get(""))
                } else {
                    EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""),
                        ResourceStrings.get(""), ResourceStrings.get(""))
                }
            }
            // This and the next two branches share one shape: track with a charging-dependent
            // action, navigate to an ARouter path, then finish.
            com.analogandroid.server.ctsbloom.R.id.haxp -> {
                val action = if (mIsCharging) {
                    ResourceStrings.get("")
                } else {
                    ResourceStrings.get("")
                }
                EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""),
                    ResourceStrings.get(""), action)
                ARouter.getInstance().build(ResourceStrings.get("")).navigation()
                finish()
            }
            com.analogandroid.server.ctsbloom.R.id.haz_ -> {
                val action = if (mIsCharging) {
                    ResourceStrings.get("")
                } else {
                    ResourceStrings.get("")
                }
                EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""),
                    ResourceStrings.get(""), action)
                ARouter.getInstance().build(ResourceStrings.get("")).navigation()
                finish()
            }
            com.analogandroid.server.ctsbloom.R.id.haeo -> {
                val action = if (mIsCharging) {
                    ResourceStrings.get("")
                } else {
                    ResourceStrings.get("")
                }
                EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""),
                    ResourceStrings.get(""), action)
                ARouter.getInstance().build(ResourceStrings.get("")).navigation()
                finish()
            }
        }
        // Runs for every click, including ids that match no branch and a null view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * MAIN delivery keeps the view updates below on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatteryCapacityChanged(event: BatteryCapacityEvent) {
        // The event's level drives setupBatteryCapacity, but the estimate below reads the level
        // again through BatteryUtils. The two values can differ.
        val batteryCapacity = event.capacity
        val batteryIntent = registerReceiver(null, IntentFilter(ResourceStrings.get("")))
        // Same charging rule as initData: only a present intent whose extra equals 0 counts as not
        // charging.
        mIsCharging = !(batteryIntent != null
                && batteryIntent.getIntExtra(
            ResourceStrings.get(""),
            -1
        ) == 0)
        binding.llChargingStep.visibility = if(mIsCharging) View.VISIBLE else View.INVISIBLE
        binding.tvUseBattery.visibility = if (mIsCharging) View.INVISIBLE else View.VISIBLE
        // Same text construction as initData, without initData's tracking calls.
        binding.tvEstimateChargeTime.text = if (mIsCharging) {
            val builder = SpanUtils.with(null)
                .append(ResourceStrings.get(""))
                .setFontSize(resources.getDimension(R.dimen.cpt_14dp).toInt())
            val chargeTime = getEstimateChargeTime()
            if (chargeTime.first > 0) {
                builder.append(chargeTime.first.toString())
                    .setFontSize(resources.getDimension(R.dimen.cpt_24dp).toInt())
                    .append(ResourceStrings.get(""))
                    .setFontSize(resources.getDimension(R.dimen.cpt_14dp).toInt())
            }
            if (chargeTime.second > 0) {
                builder.append(chargeTime.second.toString())
                    .setFontSize(resources.getDimension(R.dimen.cpt_24dp).toInt())
                    .append(ResourceStrings.get(""))
                    .setFontSize(resources.getDimension(R.dimen.cpt_14dp).toInt())
            }
            builder.create()
        } else {
            val builder = SpanUtils.with(null)
                .append(ResourceStrings.get(""))
                .setFontSize(resources.getDimension(R.dimen.cpt_14dp).toInt())
            val useTime = getEstimateUseTime()
            if (useTime.first > 0) {
                builder.append(useTime.first.toString())
                    .setFontSize(resources.getDimension(R.dimen.cpt_24dp).toInt())
                    .append(ResourceStrings.get(""))
                    .setFontSize(resources.getDimension(R.dimen.cpt_14dp).toInt())
            }
            if (useTime.second > 0) {
                builder.append(useTime.second.toString())
                    .setFontSize(resources.getDimension(R.dimen.cpt_24dp).toInt())
                    .append(ResourceStrings.get(""))
                    .setFontSize(resources.getDimension(R.dimen.cpt_14dp).toInt())
            }
            builder.create()
        }
        setupBatteryCapacity(batteryCapacity)
    }

    private fun setupBatteryCapacity(batteryCapacity: Int) {
        // Equal levels return before any view change. This also keeps the finished dialog and its
        // tracking from firing again while the level stays at 100.
        if (mBatteryCapacity == batteryCapacity) {
            return
        }
        this.mBatteryCapacity = batteryCapacity
        // A level of 100 while not charging falls through to the else branch and gets the top
        // band's animation.
        if (batteryCapacity == 100 && mIsCharging) {
            // 充电已完成
            if (!isFinishing && !isDestroyed && !mChargeFinishedDialog.isShowing) {
                mChargeFinishedDialog.show()
            }
            // The running animation is cancelled before setAnimation so the new one starts from
            // its beginning. tvBatteryProgress is not updated in this branch.
            binding.lavBatteryStatus.cancelAnimation()
            binding.lavBatteryStatus.setAnimation(ResourceStrings.get(""))
            binding.lavBatteryStatus.playAnimation()
            binding.tvUseBattery.text = ResourceStrings.get("")
            binding.tvUseBattery.visibility = View.VISIBLE
            binding.llChargingStep.visibility = View.INVISIBLE
            // Hides the estimate. The else branch turns it visible again when a later level below
            // 100 arrives.
            binding.tvEstimateChargeTime.visibility = View.INVISIBLE
            EventTracker.instance.track(ResourceStrings.get(""), ResourceStrings.get(""), ResourceStrings.get(""))
        } else {
            binding.tvBatteryProgress.text = "$batteryCapacity%"
            binding.tvEstimateChargeTime.visibility = View.VISIBLE
            binding.lavBatteryStatus.cancelAnimation()
            // Bands are checked from low to high, so the first bound the level does not exceed
            // wins. For example, 35 takes the 40 band, and anything above 90 takes the else
            // branch.
            when {
                batteryCapacity <= 10 -> {
                    binding.lavBatteryStatus.setAnimation(ResourceStrings.get(""))
                }
                batteryCapacity <= 20 -> {
                    binding.lavBatteryStatus.setAnimation(ResourceStrings.get(""))
                }
                batteryCapacity <= 30 -> {
                    binding.lavBatteryStatus.setAnimation(ResourceStrings.get(""))
                }
                batteryCapacity <= 40 -> {
                    binding.lavBatteryStatus.setAnimation(ResourceStrings.get(""))
                }
                batteryCapacity <= 50 -> {
                    binding.lavBatteryStatus.setAnimation(ResourceStrings.get(""))
                }
                batteryCapacity <= 60 -> {
                    binding.lavBatteryStatus.setAnimation(ResourceStrings.get(""))
                }
                batteryCapacity <= 70 -> {
                    binding.lavBatteryStatus.setAnimation(ResourceStrings.get(""))
                }
                batteryCapacity <= 80 -> {
                    binding.lavBatteryStatus.setAnimation(ResourceStrings.get(""))
                }
                batteryCapacity <= 90 -> {
                    binding.lavBatteryStatus.setAnimation(ResourceStrings.get(""))
                }
                else -> {
                    binding.lavBatteryStatus.setAnimation(ResourceStrings.get(""))
                }
            }
            binding.lavBatteryStatus.playAnimation()
        }
    }

    /**
     * Called from ChargeFinishedDialog's confirm action. It navigates by URI and closes this
     * screen.
     */
    override fun onFinishDialogConfirm() {
        ARouter.getInstance().build(Uri.parse(ResourceStrings.get(""))).navigation()
        finish()
    }

    companion object {
        private var CHARGE_PAGE_NAME = ResourceStrings.get("")

        fun start(context: Context) {
            val intent = Intent(context, ChargeActivity::class.java)
            // NEW_TASK allows starting from a non-Activity context. The intent is handed to
            // IntentHelper.prepare rather than passed to startActivity here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            IntentHelper.prepare(intent)
        }
    }

}
