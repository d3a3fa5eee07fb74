/*
 * Collects top-level helpers for a reminder app: mapping stored alarm and task rows to models,
 * posting and removing reminder notifications, styling views with ripple and shape drawables, and
 * doing unit, color and animation math. showReminderNotification registers the reminder channel,
 * builds a tinted large icon and a Notification.Builder by API level, then posts under a null tag
 * and the alarm id; cancelNotification removes it by that same id, so the two must keep using
 * alarm.id. Most other helpers are independent extensions. The only shared state is a per-thread
 * scratch array used by isLightColor.
 */
package app.reminder

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.Icon
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar

import com.obvovo.paralleus.ActivityParalleus
import com.obvovo.paralleus.R

import com.google.android.material.shape.CornerTreatment
import androidx.core.graphics.ColorUtils
import app.db.AlarmEntity
import app.db.TaskEntity
import com.google.android.material.internal.ViewUtils
import app.model.Alarm
import app.model.SimpleDate
import app.model.Task
import app.model.TaskColor
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.android.material.resources.MaterialAttributes
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable

import java.util.Calendar

/**
 * Stored color ints 0–18 map to palette colors, and anything else, including negatives, becomes
 * BLACK. This table must stay identical to the one in toTaskModel.
 */
fun AlarmEntity.toAlarmModel(): Alarm = Alarm(
    alarmId,
    taskId,
    time,
    text,
    when (color) {
        0 -> TaskColor.RED
        1 -> TaskColor.PINK
        2 -> TaskColor.PURPLE
        3 -> TaskColor.DEEP_PURPLE
        4 -> TaskColor.INDIGO
        5 -> TaskColor.BLUE
        6 -> TaskColor.LIGHT_BLUE
        7 -> TaskColor.CYAN
        8 -> TaskColor.TEAL
        9 -> TaskColor.GREEN
        10 -> TaskColor.LIGHT_GREEN
        11 -> TaskColor.LIME
        12 -> TaskColor.YELLOW
        13 -> TaskColor.AMBER
        14 -> TaskColor.ORANGE
        15 -> TaskColor.DEEP_ORANGE
        16 -> TaskColor.BROWN
        17 -> TaskColor.GRAY
        18 -> TaskColor.BLUE_GRAY
        else -> TaskColor.BLACK
    },
    isShown,
)

/**
 * Same color table as toAlarmModel. The two must map the same ints to the same colors. The
 * signal time is not stored with the task: -1 until the screens fill it from the alarms.
 */
fun TaskEntity.toTaskModel(): Task = Task(
    text,
    when (color) {
        0 -> TaskColor.RED
        1 -> TaskColor.PINK
        2 -> TaskColor.PURPLE
        3 -> TaskColor.DEEP_PURPLE
        4 -> TaskColor.INDIGO
        5 -> TaskColor.BLUE
        6 -> TaskColor.LIGHT_BLUE
        7 -> TaskColor.CYAN
        8 -> TaskColor.TEAL
        9 -> TaskColor.GREEN
        10 -> TaskColor.LIGHT_GREEN
        11 -> TaskColor.LIME
        12 -> TaskColor.YELLOW
        13 -> TaskColor.AMBER
        14 -> TaskColor.ORANGE
        15 -> TaskColor.DEEP_ORANGE
        16 -> TaskColor.BROWN
        17 -> TaskColor.GRAY
        18 -> TaskColor.BLUE_GRAY
        else -> TaskColor.BLACK
    },
    startDate,
    endDate,
    -1L,
    priority,
    isDone,
    isDeleted,
    id,
)

/**
 * Removes the reminder posted by showReminderNotification. That call posts with a null tag and
 * alarm.id, and cancel(id) also targets the null tag, so this matches only while both sides use
 * alarm.id. Nothing happens if the notification service is unavailable.
 */
fun cancelNotification(context: Context, alarm: Alarm) {
    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(alarm.id)
}

/**
 * Registers the channel on Android O and later, builds a notification that opens ActivityParalleus
 * for the alarm's task, and posts it. Posting again for the same alarm id replaces the earlier
 * notification.
 */
fun showReminderNotification(context: Context, alarm: Alarm) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The channel id literal here must equal the one passed to Notification.Builder below, or
        // the notification would be attached to a channel that was never created. Registering
        // again with the same id each time is allowed by the platform.
        val name: CharSequence = context.getString(R.string.reminder_paralleus)
        val channel = NotificationChannel(
            "com.example.paralleus.reminder",
            name,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = context.getString(R.string.reminder_description)
            enableLights(true)
            lightColor = ContextCompat.getColor(context, R.color.color_accent)
            enableVibration(true)
            // The platform reads this as alternating off/on times in milliseconds: wait 100,
            // vibrate 400, pause 200, vibrate 400, pause 200, vibrate 400, and a trailing 200
            // pause. That gives three 400 ms pulses.
            vibrationPattern = longArrayOf(100L, 400L, 200L, 400L, 200L, 400L, 200L)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        manager?.createNotificationChannel(channel)
    }

    // The extra carries the alarm's task id so the activity can open that task when the
    // notification is tapped.
    val intent = Intent(context, ActivityParalleus::class.java).apply {
        putExtra("taskIdFromAlarm", alarm.taskId)
    }
    // Using alarm.id as the request code gives each alarm its own PendingIntent. Intents that
    // differ only in extras would otherwise share one. FLAG_UPDATE_CURRENT refreshes the extras of
    // an existing one with the same request code.
    val killIntent = PendingIntent.getActivity(
        context,
        alarm.id,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT,
    )

    val wearableActions: MutableList<NotificationCompat.Action> = mutableListOf()
    val contextWrappers: MutableList<androidx.core.app.Person> = mutableListOf()
    val compatActions: MutableList<NotificationCompat.Action> = mutableListOf()
    // Acts as a holder of default field values. The builder chain below copies its when, icon,
    // flags, sound and similar fields, so fields never set here pass their fresh Notification
    // defaults through.
    val rawNotif = Notification().apply {
        `when` = System.currentTimeMillis()
        audioStreamType = -1
    }

    val peopleList: MutableList<String> = mutableListOf()
    var contentTitle: CharSequence? = context.getString(R.string.reminder)
    // Title and text are each capped at 5120 characters. For example, a 6000-character alarm text
    // is shown as its first 5120 characters.
    if (contentTitle != null && contentTitle.length > 5120) contentTitle = contentTitle.subSequence(0, 5120)
    var contentText: CharSequence? = alarm.text
    if (contentText != null && contentText.length > 5120) contentText = contentText.subSequence(0, 5120)

    rawNotif.icon = R.drawable.ic_chart

    // Renders the notification vector, tinted with the alarm's task color, into a bitmap at the
    // drawable's intrinsic size. It becomes the large icon.
    val largeIconBitmap: Bitmap? = run {
        val currentColor = alarm.color
        val vectorDrawable = context.getDrawable(R.drawable.ic_chart_for_notification)
        // mutate gives this drawable its own state, so the color filter does not tint other users
        // of the same cached drawable.
        val wrappedDrawable = (vectorDrawable as Drawable).mutate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // SRC_ATOP keeps the icon's alpha shape and replaces its color with the task color.
            // BlendModeColorFilter is used on Q and later, and the PorterDuff overload before
            // that.
            wrappedDrawable.colorFilter = BlendModeColorFilter(
                TaskColor.resolver.colorResource(context, currentColor),
                BlendMode.SRC_ATOP,
            )
        } else {
            wrappedDrawable.setColorFilter(
                TaskColor.resolver.colorResource(context, currentColor),
                PorterDuff.Mode.SRC_ATOP,
            )
        }
        val bmp = Bitmap.createBitmap(
            wrappedDrawable.intrinsicWidth,
            wrappedDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bmp)
        wrappedDrawable.setBounds(0, 0, canvas.width, canvas.height)
        wrappedDrawable.draw(canvas)
        // Older versions need the large icon scaled down to the compat size limits
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            val largeIconWidth = context.resources
                .getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width)
            val largeIconHeight = context.resources
                .getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height)
            // Scales only when a side exceeds the limit, keeping the aspect ratio. For example, a
            // 200x100 bitmap with 64x64 limits gives scale min(0.32, 0.64) = 0.32 and a 64x32
            // result. Math.max(1, ...) avoids division by zero for an empty bitmap.
            if (bmp.width > largeIconWidth || bmp.height > largeIconHeight) {
                val scale = Math.min(
                    largeIconWidth.toDouble() / Math.max(1, bmp.width),
                    largeIconHeight.toDouble() / Math.max(1, bmp.height),
                )
                Bitmap.createScaledBitmap(
                    bmp,
                    Math.ceil(bmp.width * scale).toInt(),
                    Math.ceil(bmp.height * scale).toInt(),
                    true,
                )
            } else bmp
        } else bmp
    }

    // The flag is read back in setAutoCancel below, so tapping the notification dismisses it.
    rawNotif.flags = rawNotif.flags or Notification.FLAG_AUTO_CANCEL

    val compatBuilder = NotificationManagerCompat.from(context)
    val uniqueTag = alarm.id

    ArrayList<Notification.Action>()
    val extras = Bundle()
    val builder: Notification.Builder
    // From O onward the builder must name the channel, which must be the one registered above.
    // Older versions have no channels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder = Notification.Builder(context, "com.example.paralleus.reminder")
    } else {
        builder = Notification.Builder(context)
    }

    // Values not set on rawNotif (content view, ticker, lights, delete intent and so on) reach the
    // builder as their defaults. The real content is the title, text, content intent and large
    // icon.
    builder.setWhen(rawNotif.`when`)
        .setSmallIcon(rawNotif.icon, rawNotif.iconLevel)
        .setContent(rawNotif.contentView)
        .setTicker(rawNotif.tickerText, null)
        .setVibrate(rawNotif.vibrate)
        .setLights(rawNotif.ledARGB, rawNotif.ledOnMS, rawNotif.ledOffMS)
        .setOngoing(rawNotif.flags and Notification.FLAG_ONGOING_EVENT != 0)
        .setOnlyAlertOnce(rawNotif.flags and Notification.FLAG_ONLY_ALERT_ONCE != 0)
        .setAutoCancel(rawNotif.flags and Notification.FLAG_AUTO_CANCEL != 0)
        .setDefaults(rawNotif.defaults)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setContentInfo(null)
        .setContentIntent(killIntent)
        .setDeleteIntent(rawNotif.deleteIntent)
        .setFullScreenIntent(null, rawNotif.flags and Notification.FLAG_HIGH_PRIORITY != 0)
        .setLargeIcon(largeIconBitmap)
        .setNumber(0)
        .setProgress(0, 0, false)
    // PRIORITY_MAX decides heads-up display before Android O. From O onward the channel's
    // IMPORTANCE_HIGH decides instead.
    builder.setSubText(null)
        .setUsesChronometer(false)
        .setPriority(Notification.PRIORITY_MAX)

    val iterator = compatActions.iterator()
    while (iterator.hasNext()) {
        val action = iterator.next()
        val builder2: Notification.Action.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Notification.Action.Builder(null, null, null as PendingIntent?)
        } else {
            Notification.Action.Builder(0, null, null as PendingIntent?)
        }
        val bundle = Bundle()
        bundle.putBoolean("android.support.allowGeneratedReplies", false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder2.setAllowGeneratedReplies(false)
        }
        bundle.putInt("android.support.action.semanticAction", 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builder2.setSemanticAction(0)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder2.setContextual(false)
        }
        bundle.putBoolean("android.support.action.showsUserInterface", false)
        builder2.addExtras(bundle)
        builder.addAction(builder2.build())
    }

    // The notification itself is marked private, while the channel created above sets public
    // lock-screen visibility.
    builder.setShowWhen(true)
        .setLocalOnly(false)
        .setGroup(null)
        .setGroupSummary(false)
        .setSortKey(null)
    builder.setCategory(null)
        .setColor(0)
        .setVisibility(Notification.VISIBILITY_PRIVATE)
        .setPublicVersion(null)
        .setSound(rawNotif.sound, rawNotif.audioAttributes)

    var stringSet: List<String>? = peopleList
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        stringSet = contextWrappers.map { it.resolveToLegacyUri() } + peopleList
    }
    if (stringSet != null && !stringSet.isEmpty()) {
        val iterator2 = stringSet.iterator()
        while (iterator2.hasNext()) {
            builder.addPerson(iterator2.next())
        }
    }

    var carExtrasBundle: Bundle? = null
    if (wearableActions.size > 0) {
        val bundle2 = Bundle()
        val bundle3 = bundle2.getBundle("android.car.EXTENSIONS") ?: Bundle()
        val bundle4 = Bundle(bundle3)
        val bundle5 = Bundle()
        for (i in 0 until wearableActions.size) {
            val key = i.toString()
            val action2 = wearableActions[i]
            val bundle6 = Bundle()
            bundle6.putInt("icon", 0)
            bundle6.putCharSequence("title", null as CharSequence?)
            bundle6.putParcelable("actionIntent", null as Parcelable?)
            val bundle7 = Bundle()
            bundle7.putBoolean("android.support.allowGeneratedReplies", false)
            bundle6.putBundle("extras", bundle7)
            bundle6.putParcelableArray("remoteInputs", null as Array<Parcelable?>?)
            bundle6.putBoolean("showsUserInterface", false)
            bundle6.putInt("semanticAction", 0)
            bundle5.putBundle(key, bundle6)
        }
        bundle3.putBundle("invisible_actions", bundle5)
        bundle4.putBundle("invisible_actions", bundle5)
        bundle2.putBundle("android.car.EXTENSIONS", bundle3)
        extras.putBundle("android.car.EXTENSIONS", bundle4)
        carExtrasBundle = bundle2
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        builder.setExtras(carExtrasBundle)
            .setRemoteInputHistory(null as Array<CharSequence?>?)
    }
    // The channel id literal is never empty, so on O and later this branch always runs. It clears
    // per-notification sound, defaults, lights and vibration, leaving the channel's light color
    // and vibration pattern in effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder.setBadgeIconType(0)
            .setSettingsText(null)
            .setShortcutId(null)
            .setTimeoutAfter(0L)
            .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL)
        if (!TextUtils.isEmpty("com.example.paralleus.reminder")) {
            builder.setSound(null as Uri?).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
        }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val iterator3 = contextWrappers.iterator()
        while (iterator3.hasNext()) {
            val wrapper = iterator3.next()
            builder.addPerson(
                Person.Builder()
                    .setName(null as CharSequence?)
                    .setIcon(null as Icon?)
                    .setUri(null as String?)
                    .setKey(null as String?)
                    .setBot(false)
                    .setImportant(false)
                    .build()
            )
        }
    }
    // Lets the system add its own suggested actions on Android Q and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        builder.setAllowSystemGeneratedContextualActions(true)
        builder.setBubbleMetadata(null as Notification.BubbleMetadata?)
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
        Build.VERSION.SDK_INT < Build.VERSION_CODES.N
    ) {
        builder.setExtras(extras)
    }

    // build() freezes the builder state. Nothing set on the builder after this point would reach
    // the posted notification.
    val notif = builder.build()
    // NotificationManagerCompat posts it, through the support side channel when the notification
    // asks for one, under a null tag and the alarm id.
    compatBuilder.notify(null, uniqueTag, notif)
}

/**
 * Adds [exception] as suppressed by this throwable, unless both are the same object.
 */
fun Throwable.addSuppressed(exception: Throwable) {
    // java.lang.Throwable.addSuppressed throws IllegalArgumentException when a throwable is asked
    // to suppress itself, so self-suppression is skipped silently.
    if (this !== exception) {
        (this as java.lang.Throwable).addSuppressed(exception)
    }
}

/** Converts dp to pixels using the context's display density. */
fun Context.dpToPx(dp: Int): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics,
    )

// Euclidean distance between two points.
fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
    Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

/** Resolves a theme color attribute for this view. */
fun View.resolveAttrColor(colorResId: Int): Int {
    // resolveOrThrow throws when the view's theme lacks the attribute, and names this view's class
    // in the error message. Despite the parameter name, the argument is a theme attribute id.
    @Suppress("DEPRECATION")
    return MaterialAttributes.resolveOrThrow(
        context,
        colorResId,
        javaClass.canonicalName,
    )
}

/** Resolves a theme color attribute to its integer value, or returns [defaultColor] if it is missing. */
fun Context.resolveAttrColorOrDefault(
    @AttrRes colorAttrResId: Int,
    defaultColor: Int,
): Int =
    MaterialAttributes.resolve(this, colorAttrResId)?.data ?: defaultColor

/**
 * Checks only direct children, in child order, and returns the first TextView whose text equals
 * title. It returns null when none matches, including when the title is held by a nested view.
 */
fun Toolbar.findTitleView(title: CharSequence?): TextView? {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is TextView && TextUtils.equals(child.text, title)) {
            return child
        }
    }
    return null
}

fun View.setCornerRadius(radius: Float) {
    val d = background
    // Only MaterialShapeDrawable backgrounds are changed, and nothing is refreshed when the radius
    // is unchanged.
    if (d is MaterialShapeDrawable && d.topLeftCornerResolvedSize != radius) {
        // setCornerSize applies the same radius to all four corners. The check above compares only
        // the top-left corner, so a shape whose other corners differ but whose top-left already
        // equals radius is left unchanged.
        d.setCornerSize(radius)
        d.invalidateSelf()
    }
}

/**
 * Copies the parent's absolute elevation into the drawable, and only when the elevation overlay is
 * enabled. The drawable's stored value is assigned only when it differs.
 */
fun View.updateElevation(d: MaterialShapeDrawable) {
    if (d.isElevationOverlayEnabled) {
        val elevation = ViewUtils.getParentAbsoluteElevation(this)
        if (d.parentAbsoluteElevation != elevation) {
            d.parentAbsoluteElevation = elevation
        }
    }
}

/**
 * Builds a 16 dp rounded rectangle background with a ripple. The black mask only bounds the ripple
 * to the rounded shape; its color is never drawn. A null background resource leaves the content
 * unfilled, so only the ripple shows.
 */
fun View.setRippleBackground(
    @ColorRes rippleColorRes: Int,
    @ColorRes backgroundColorRes: Int?,
) {
    val backgroundColor = backgroundColorRes?.let { ContextCompat.getColor(context, it) }
    val rippleColor = ContextCompat.getColor(context, rippleColorRes)
    val contentDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        if (backgroundColor != null) setColor(backgroundColor)
        cornerRadius = context.dpToPx(16)
    }
    val maskDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(Color.BLACK)
        cornerRadius = context.dpToPx(16)
    }
    background = RippleDrawable(
        ColorStateList.valueOf(rippleColor),
        contentDrawable,
        maskDrawable,
    )
}

/**
 * Same as setRippleBackground, but oval and without corner radius. backgroundAlpha replaces the
 * resolved color's alpha; for example, 128 gives a roughly half-opaque fill. It is ignored when no
 * background resource is given.
 */
fun View.setCircleRipple(
    @ColorRes rippleColorRes: Int,
    @ColorRes backgroundColorRes: Int? = null,
    backgroundAlpha: Int = 255,
) {
    val contentDrawable = GradientDrawable().apply { shape = GradientDrawable.OVAL }
    backgroundColorRes?.let {
        contentDrawable.setColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, it), backgroundAlpha))
    }
    val maskDrawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.BLACK)
    }
    val rippleColor = ColorStateList.valueOf(ContextCompat.getColor(context, rippleColorRes))
    background = RippleDrawable(rippleColor, contentDrawable, maskDrawable)
}

/** Composites [foreground], with its alpha scaled by [alpha], over this color. */
fun Int.overlayColor(foreground: Int, alpha: Float): Int {
    // For example, an opaque foreground with alpha 0.5 gets alpha Math.round(255 * 0.5) = 128 and
    // is then composited over this color as the background.
    val overlay = ColorUtils.setAlphaComponent(foreground, Math.round(Color.alpha(foreground) * alpha))
    return ColorUtils.compositeColors(overlay, this)
}

/**
 * JvmOverloads adds a Java overload without attachToRoot. With false, this group supplies layout
 * params only and the new view is returned unattached. With true, LayoutInflater returns this
 * group instead of the inflated view.
 */
@JvmOverloads
fun ViewGroup.inflateView(@LayoutRes layoutResId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutResId, this, attachToRoot)

/**
 * r = 0 gives v0 and r = 1 gives v1. For example, lerp(10f, 20f, 0.25f) = 12.5. r is not clamped,
 * so values outside 0..1 extrapolate.
 */
fun lerp(v0: Float, v1: Float, r: Float): Float {
    return r * v1 + (1f - r) * v0
}

// Plays the animators together, led by an empty animator spanning the longest of them.
fun AnimatorSet.playWithTotalDuration(animators: MutableList<Animator>) {
    // The span is the largest startDelay + duration over the list. For example, (delay 100,
    // duration 300) and (delay 0, duration 250) give 400 ms.
    val size = animators.size
    var totalDuration = 0L
    for (i in 0 until size) {
        val animator = animators[i]
        totalDuration = maxOf(totalDuration, animator.startDelay + animator.duration)
    }
    val finalAnimator = ValueAnimator.ofInt(0, 0).apply {
        duration = totalDuration
    }
    // The caller's list is changed in place. It grows by one with the empty animator at index 0,
    // and each further call on the same list adds another.
    animators.add(0, finalAnimator)
    playTogether(animators)
}

/**
 * 0 gives rounded corners and 1 gives cut corners. Any other id falls back to rounded.
 */
fun createBehavior(id: Int): CornerTreatment = when (id) {
    0 -> RoundedCornerTreatment()
    1 -> CutCornerTreatment()
    else -> RoundedCornerTreatment()
}

/**
 * A plain EdgeTreatment draws a straight edge.
 */
fun createEdgeBehavior(): EdgeTreatment = EdgeTreatment()

/**
 * Unlike dpToPx, SP conversion includes the user's font scale, so the result grows with larger
 * system text settings.
 */
fun Context.spToPx(sp: Int): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp.toFloat(),
        resources.displayMetrics
    )

// Returns true if the color is light (relative luminance > 0.5).
// Uses the Y channel of the XYZ color space.
private val tempArray = ThreadLocal<DoubleArray>()

/**
 * Fully transparent black (0) is always reported as dark. For every other value the alpha channel
 * is ignored and only RGB is used.
 */
val Int.isLightColor: Boolean get() {
    if (this == 0) return false
    // Each thread lazily gets its own three-slot array and reuses it on later calls, so concurrent
    // callers never share the scratch values.
    var xyz = tempArray.get()
    if (xyz == null) {
        xyz = DoubleArray(3)
        tempArray.set(xyz)
    }
    val r = android.graphics.Color.red(this).toDouble()
    val g = android.graphics.Color.green(this).toDouble()
    val b = android.graphics.Color.blue(this).toDouble()
    if (xyz.size != 3) {
        throw IllegalArgumentException("outXyz must have a length of 3.")
    }
    // sRGB to XYZ with sRGB linearization
    fun lin(c: Double): Double {
        // sRGB linearization: channels below 0.04045 after scaling are divided by 12.92, and
        // larger ones use the 2.4 power curve. For example, 128 gives 0.502 and then about 0.216.
        val c = c / 255.0
        return if (c < 0.04045) c / 12.92 else Math.pow((c + 0.055) / 1.055, 2.4)
    }
    val rl = lin(r); val gl = lin(g); val bl = lin(b)
    xyz[0] = (0.4124 * rl + 0.3576 * gl + 0.1805 * bl) * 100.0
    xyz[1] = (0.2126 * rl + 0.7152 * gl + 0.0722 * bl) * 100.0
    xyz[2] = (0.0193 * rl + 0.1192 * gl + 0.9505 * bl) * 100.0
    // Y is the relative luminance
    val y = xyz[1] / 100.0
    // White gives Y = 1.0, so it is light. Pure green gives 0.7152, also light. Mid gray 128 gives
    // about 0.216, so it is dark.
    return y > 0.50
}

/** If [value] is a failed Result's value, throws its exception. */
inline fun throwOnFailure(value: Any?) {
    Result.success(value).getOrThrow()
}

/**
 * Calendar.MONTH is zero-based, so January is stored as 0 in the SimpleDate without adjustment.
 */
fun Calendar.toCalendarDate(): SimpleDate = SimpleDate(
        get(Calendar.YEAR),
        get(Calendar.MONTH),
        get(Calendar.DAY_OF_MONTH),
)
