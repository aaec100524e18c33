/*
 * Drives the home screen of the crosshair overlay: it builds the preview, crosshair grid and
 * sliders, stores every change in AppSettings, and starts, updates or stops ServiceViewCrosshair.
 * User input goes into CrosshairViewModel LiveData, whose observers write the values to
 * AppSettings. Most edits then post a ColorPickedEvent on AndroidApp.rxBus, and the subscription
 * made in onCreateView answers it by redrawing the preview and sending an update to a running
 * service. Starting runs as a chain: the toggle flips status, overlay permission is checked,
 * startPending is consumed, an interstitial may show, and only then does the service start. A
 * timed series of spotlight hints walks through the controls, and each dismissal opens the next
 * one until the colour hint.
 */
package app.crosshair.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.fenlarel.crosshair.AndroidApp
import com.fenlarel.crosshair.R
import com.fenlarel.crosshair.ServiceViewCrosshair
import com.fenlarel.crosshair.adapter.CrosshairsAdapter
import com.fenlarel.crosshair.model.Crosshair
import com.fenlarel.crosshair.util.AppOpenManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.wooplr.spotlight.SpotlightView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import app.core.AppSettings.INSTANCE as AppSettings
import app.crosshair.ui.home.ColorPickerFragment.Companion as ColorPickerFragmentCompanion
import app.device.AnalyticsHelper.INSTANCE as AnalyticsHelper
import app.device.DeviceUtils
import app.device.OverlayPermission.INSTANCE as OverlayPermission
import app.event.ColorPickedEvent
import app.pager.ImagePagerAdapter
import app.ui.binding.HomeFragmentBinding
import app.viewmodel.CrosshairViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class HomeFragment : Fragment() {

    private val logTag = "HomeFragment"
    private lateinit var viewModel: CrosshairViewModel
    private lateinit var binding: HomeFragmentBinding
    private lateinit var mContext: Context

    /**
     * Backdrop images for the preview pager. scrollToNextPosition wraps by this list's size, so
     * with five entries the page index cycles from 0 to 4 and back to 0.
     */
    private val pagerAdapter = ImagePagerAdapter(
        listOf(
            R.drawable.grass,
            R.drawable.soil,
            R.drawable.snow,
            R.drawable.desert,
            R.drawable.rock
        )
    )

    /**
     * Backing list shared with crosshairAdapter. Item-click positions index straight into it, so
     * its order must match what the grid shows.
     */
    private val crosshairs = ArrayList<Crosshair>()
    private val crosshairAdapter = CrosshairsAdapter(crosshairs)
    /**
     * Holds the bus subscription and the auto-scroll timer so both stop together in onDestroyView.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set when a start is requested and cleared by refreshStartState once it acts, so the active
     * labels and the interstitial step run at most once per request.
     */
    private var startPending = false

    /**
     * Assigned in initInterstitialAd during onCreateView. maybeShowInterstitial must not run
     * before that, or the lateinit read throws.
     */
    private lateinit var interstitialAd: InterstitialAd


    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = this

        // Falls back to the application context when context is null, so colour lookups still
        // work.
        mContext = context ?: AndroidApp.context
        // The ViewModel must exist before setupViews and observeViewModel below, because both read
        // its LiveData.
        viewModel = ViewModelProvider(this).get(CrosshairViewModel::class.java)
        binding.setViewModel(viewModel)

        // Order matters here: the interstitial is created before setupViews because
        // updateStartButton can reach startCrosshair, and from there maybeShowInterstitial, on the
        // first pass when status is already on.
        loadBannerAd()
        initInterstitialAd()
        setupViews()
        setupListeners()
        observeViewModel()

        // Both subscriptions live until onDestroyView. The bus one keeps the preview and a running
        // service in step with every ColorPickedEvent.
        disposables.add(subscribeCrosshairChanges())
        disposables.add(startAutoScroll())

        // Walks the whole inflated tree so that touching anywhere outside an EditText dismisses
        // the keyboard.
        setTouchListenersRecursively(binding.layoutRoot)
        // Reloads the stored custom image into the thumbnail each time the view is built. The uri
        // is empty when no custom image is set.
        val uri = AppSettings.customCrosshair
        Glide.with(this)
            .load(uri)
            .into(binding.imageCustom)
        return binding.root
    }

    override fun onDestroyView() {
        // Disposing here stops the five-second pager timer and the bus callbacks, which would
        // otherwise touch binding after the view is gone.
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1002 is the request code used in onPickImageClicked. Cancelled picks and other requests
        // return here without touching settings.
        if (requestCode != 1002 || resultCode != Activity.RESULT_OK) return

        // A result without a uri leaves the current crosshair unchanged.
        val uri = data?.data ?: return
        // A stored custom uri makes refreshCrosshairPreview and updatePreviewView load it instead
        // of the built-in resource, and it turns off colour tinting.
        AppSettings.customCrosshair = uri

        Glide.with(this)
            .load(uri)
            .into(binding.imageCustom)

        updatePreviewView()
        // The event makes onCrosshairChanged push the new image to a running service.
        AndroidApp.rxBus.post(ColorPickedEvent())
        AnalyticsHelper.logCrosshairSelected("custom")
    }

    private fun onPickImageClicked(view: View) {
        // Storage read permission is requested first. Denial and the rationale callback do
        // nothing, so the chooser opens only once permission is granted.
        Dexter.withContext(requireContext())
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    AppOpenManager.setSkipNextAd(true)
                    // The picked image comes back to onActivityResult under request code 1002.
                    startActivityForResult(
                        Intent.createChooser(
                            Intent().apply {
                                type = "image/*"; action = Intent.ACTION_GET_CONTENT
                            },
                            "Select Picture"
                        ), 1002
                    )
                }
                override fun onPermissionDenied(response: PermissionDeniedResponse) {}
                override fun onPermissionRationaleShouldBeShown(p: PermissionRequest, t: PermissionToken) {}
            }).check()
    }

    /**
     * Flipping status and then calling updateStartButton is what starts or stops the service,
     * because refreshCrosshairPreview reads the new status and calls startCrosshair or
     * stopCrosshairService. Whichever path runs hides the loading overlay shown here.
     */
    private fun onToggleClicked(view: View) {
        setLoadingVisible()
        startPending = true
        AppSettings.status = !AppSettings.status
        updateStartButton()
        AnalyticsHelper.logCrosshairStatusChange(AppSettings.status)
    }

    private fun onColorClicked(view: View) {
        // Opens ColorPickerFragment through DeviceUtils. Nothing happens while the fragment is
        // detached.
        activity?.let { DeviceUtils.commitFragment(it, ColorPickerFragmentCompanion.create()) }
    }

    private fun setupViews() {
        updateStartButton()
        updatePreviewView()
        // This file uses -1 in AppSettings.color for no colour, so the remove button shows only
        // when a colour is set.
        binding.buttonRemoveColor.visibility = if (AppSettings.color != -1) View.VISIBLE else View.GONE

        binding.recyclerView.apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            // Three columns: the 32 entries make 11 rows, and the last row holds two.
            layoutManager = GridLayoutManager(context, 3)
            adapter = crosshairAdapter
        }

        // Entries 28 to 32 come first, then 1 to 27. The name string is what gets logged when an
        // item is picked.
        crosshairs.add(Crosshair(R.drawable.ic_crosshair28, "28"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair29, "29"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair30, "30"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair31, "31"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair32, "32"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair1, "1"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair2, "2"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair3, "3"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair4, "4"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair5, "5"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair6, "6"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair7, "7"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair8, "8"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair9, "9"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair10, "10"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair11, "11"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair12, "12"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair13, "13"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair14, "14"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair15, "15"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair16, "16"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair17, "17"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair18, "18"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair19, "19"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair20, "20"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair21, "21"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair22, "22"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair23, "23"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair24, "24"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair25, "25"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair26, "26"))
        crosshairs.add(Crosshair(R.drawable.ic_crosshair27, "27"))
        crosshairAdapter.notifyDataSetChanged()

        binding.viewPager.adapter = pagerAdapter
        binding.dotsIndicator.setViewPager(binding.viewPager)

        // The size slider shows size minus 10, so its range of 0 to 64 covers sizes 10 to 74 dp. A
        // stored scale of 30 puts the thumb at 20, and the change listener adds the 10 back.
        binding.seekBarSize.setRange(0f, 64f)
        viewModel.scale.value?.let { binding.seekBarSize.setProgress(it - 10) }
        binding.seekBarSize.setSeekBarMode(1)

        // Opacity is used directly as view alpha in the range 0 to 1, and rotation below is in
        // degrees from 0 to 360.
        binding.seekBarOpacity.setRange(0f, 1f)
        viewModel.opacity.value?.let { binding.seekBarOpacity.setProgress(it) }
        binding.seekBarOpacity.setSeekBarMode(1)

        binding.seekBarRotate.setRange(0f, 360f)
        viewModel.rotate.value?.let { binding.seekBarRotate.setProgress(it) }
        binding.seekBarRotate.setSeekBarMode(1)

        // Waits two seconds after setup, then starts the hint chain with the preview spotlight.
        // The one-second ticks do nothing.
        object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                showPreviewHint()
            }
        }.start()
    }

    private fun setupListeners() {
        binding.buttonCustom.setOnClickListener { onPickImageClicked(it) }
        binding.layoutToggle.setOnClickListener { onToggleClicked(it) }
        binding.buttonColor.setOnClickListener { onColorClicked(it) }

        crosshairAdapter.setOnItemClickListener { adapter, view, position ->
            onCrosshairItemSelected(adapter, view, position)
        }

        // The second argument runs per change and only touches the ViewModel and the preview. The
        // third, one of the objects at the end of the class, posts ColorPickedEvent so the service
        // is refreshed.
        DeviceUtils.setRangeChangeListener(binding.seekBarSize, {
            // A slider value of 20.0 gives 30, which is stored as 30f, and the preview becomes a
            // dpToPx(30) square. A fractional slider value is truncated by toInt.
            val value = (10 + it).toInt()
            viewModel.scale.setValue(value.toFloat())
            val params = binding.imagePreview.layoutParams
            params.width = DeviceUtils.dpToPx(value)
            params.height = DeviceUtils.dpToPx(value)
            binding.imagePreview.layoutParams = params
        }, SizeEndListener)
        DeviceUtils.setRangeChangeListener(binding.seekBarOpacity, {
            viewModel.opacity.setValue(it)
            binding.imagePreview.alpha = it
        }, OpacityEndListener)
        DeviceUtils.setRangeChangeListener(binding.seekBarRotate, {
            viewModel.rotate.setValue(it)
            binding.imagePreview.rotation = it
        }, RotateEndListener)

        // Up and left subtract AppSettings.increment from the Y and X offsets, while down and
        // right add it.
        binding.imageUp.setOnClickListener { decreaseOffsetY(it) }
        binding.imageDown.setOnClickListener { increaseOffsetY(it) }
        binding.imageLeft.setOnClickListener { decreaseOffsetX(it) }
        binding.imageRight.setOnClickListener { increaseOffsetX(it) }
        binding.imageReset.setOnClickListener { resetOffset(it) }
        binding.editText.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
        // Each mode button highlights itself, dims the other and passes 1 or 2 to onIndexChanged.
        binding.buttonCrosshair1.setOnClickListener { onModeOneClicked(it) }
        binding.buttonCrosshair2.setOnClickListener { onModeTwoClicked(it) }
        binding.buttonRemoveColor.setOnClickListener { onRemoveColorClicked(it) }
    }

    private fun observeViewModel() {
        // Each observer copies its LiveData value into AppSettings. LiveData also delivers the
        // current value when the observer becomes active, so the settings are rewritten on every
        // view creation.
        viewModel.scale.observe(viewLifecycleOwner) { applySize(it) }
        viewModel.opacity.observe(viewLifecycleOwner) { applyOpacity(it) }
        viewModel.rotate.observe(viewLifecycleOwner) { applyRotation(it) }
        // The text is parsed as the offset step. Anything that is not a whole number gives a step
        // of 0, so the arrow buttons then leave the offset unchanged.
        viewModel.name.observe(viewLifecycleOwner) { applyIncrement(it) }
        viewModel.xOffset.observe(viewLifecycleOwner) { applyOffsetX(it) }
        viewModel.yOffset.observe(viewLifecycleOwner) { applyOffsetY(it) }
        viewModel.visible.observe(viewLifecycleOwner) { onEasySwitchToggled(it) }
        viewModel.enabled.observe(viewLifecycleOwner) { onNotchToggled(it) }
    }

    /**
     * Size is stored in whole dp, so 30.7 becomes 30.
     */
    private fun applySize(size: Float) { AppSettings.size = size.toInt() }
    private fun applyOpacity(op: Float) { AppSettings.opacity = op }
    private fun applyRotation(r: Float) { AppSettings.rotate = r }
    private fun applyIncrement(input: String) { AppSettings.increment = input.toIntOrNull() ?: 0 }
    /**
     * xOffset holds the X offset and yOffset the Y offset, matching the "X =" and "Y ="
     * labels.
     */
    private fun applyOffsetX(c: Int) { AppSettings.offsetX = c }
    private fun applyOffsetY(c: Int) { AppSettings.offsetY = c }

    /**
     * Both toggles only store the flag and, while the crosshair is on, resend to the service so it
     * picks up the change.
     */
    private fun onEasySwitchToggled(enabled: Boolean) {
        AppSettings.easySwitchStatus = enabled
        if (AppSettings.status) startCrosshairService()
    }

    private fun onNotchToggled(enabled: Boolean) {
        AppSettings.notchStatus = enabled
        if (AppSettings.status) startCrosshairService()
    }

    /**
     * Besides the labels, this is the route by which status takes effect: through
     * refreshCrosshairPreview it starts or stops the overlay every time it runs, including on each
     * view creation.
     */
    private fun updateStartButton() {
        binding.buttonToggle.text = if (AppSettings.status) getString(R.string.stop) else getString(R.string.start)
        binding.textStatus.text = if (AppSettings.status) getString(R.string.active) else getString(R.string.passive)
        refreshCrosshairPreview()
        updatePreviewView()
    }

    private fun refreshCrosshairPreview() {
        (Glide.with(binding.imagePreview).asDrawable().fitCenter()
            .let { req ->
                if (AppSettings.customCrosshair.toString().isEmpty()) req.load(AppSettings.crosshair)
                else req.load(AppSettings.customCrosshair)
            }).into(binding.imagePreview)

        // The preview load above matches updatePreviewView. The part that differs is this service
        // start or stop driven by the current status.
        if (AppSettings.status) startCrosshair() else stopCrosshairService()
    }

    private fun updatePreviewView() {
        (Glide.with(binding.imagePreview).asDrawable().fitCenter()
            .let { req ->
                if (AppSettings.customCrosshair.toString().isEmpty()) req.load(AppSettings.crosshair)
                else req.load(AppSettings.customCrosshair)
            }).into(binding.imagePreview)

        // The colour button's tint follows AppSettings.color only when there is no custom image.
        // With a custom image, the tint is left as it was.
        if (AppSettings.customCrosshair?.toString().isNullOrEmpty()) {
            if (AppSettings.color == -1) {
                ViewCompat.setBackgroundTintList(
                    binding.buttonColor, ColorStateList.valueOf(Color.WHITE)
                )
            } else {
                ViewCompat.setBackgroundTintList(
                    binding.buttonColor, ColorStateList.valueOf(AppSettings.color)
                )
            }
        }

        // imageTintList needs API 21. A custom picture is never tinted, and -1 clears the tint so
        // the built-in drawable shows its own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            AppSettings.customCrosshair?.toString().isNullOrEmpty()) {
            if (AppSettings.color == -1) binding.imagePreview.imageTintList = null
            else binding.imagePreview.imageTintList = ColorStateList.valueOf(AppSettings.color)
        } else binding.imagePreview.imageTintList = null

        // The labels refresh whenever this runs. Offset buttons post ColorPickedEvent, so
        // onCrosshairChanged calls back here after each press.
        binding.textOffsetX.text = "X = ${viewModel.xOffset.value}"
        binding.textOffsetY.text = "Y = ${viewModel.yOffset.value}"

        val params: ViewGroup.LayoutParams = binding.imagePreview.layoutParams

        // Throws if scale, opacity or rotate has no value yet, so CrosshairViewModel must hold values
        // before this first runs.
        params.width = DeviceUtils.dpToPx(viewModel.scale.value!!.toInt())
        params.height = DeviceUtils.dpToPx(viewModel.scale.value!!.toInt())
        binding.imagePreview.layoutParams = params

        binding.imagePreview.alpha = viewModel.opacity.value!!
        binding.imagePreview.rotation = viewModel.rotate.value!!

        // Only API 28 and up force cardView visible. Below that, its visibility stays as the
        // layout sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.cardView.visibility = View.VISIBLE
        }
    }

    /**
     * Adds OverlayPermissionFragment into R.id.fragment on the back stack, and only when
     * permission is missing, so Back removes it.
     */
    private fun requestOverlayPermission() {
        if (!OverlayPermission.isOverlayPermitted(requireContext())) {
            childFragmentManager.beginTransaction().apply {
                add(R.id.fragment, OverlayPermissionFragment())
                addToBackStack("OnDrawPermissionFragment")
                commit()
            }
        }
    }

    /**
     * Sets status on, then requires overlay permission. Without it, every start effect is reversed
     * and the permission screen is shown, so status stays false until the user toggles again.
     */
    fun startCrosshair() {
        AppSettings.status = true
        if (OverlayPermission.isOverlayPermitted(requireContext())) {
            startPending = true
            refreshStartState()
        } else {
            startPending = false
            AppSettings.status = false
            stopCrosshairService()
            binding.buttonToggle.text = getString(R.string.start)
            binding.textStatus.text = getString(R.string.passive)
            requestOverlayPermission()
        }
    }

    /**
     * Runs the start side only when a start is pending and permission holds. Losing permission
     * stops the service and drops the pending flag.
     */
    private fun refreshStartState() {
        if (OverlayPermission.isOverlayPermitted(requireContext())) {
            if (startPending) {
                binding.buttonToggle.text = getString(R.string.stop)
                binding.textStatus.text = getString(R.string.active)
                maybeShowInterstitial()
                startPending = false
            }
        } else {
            stopCrosshairService()
            if (startPending) {
                startPending = false
            }
        }
    }

    /**
     * If the service is already running, it gets an intent carrying action KEY_ACTION_IS_UPDATE
     * instead of a second plain start. In both cases the banner reloads and the loading overlay
     * hides.
     */
    private fun startCrosshairService() {
        loadBannerAd()
        hideLoadingOverlay()
        if (isServiceRunning(ServiceViewCrosshair::class.java)) {
            activity?.let {
                Intent(it, ServiceViewCrosshair::class.java).apply {
                    action = "KEY_ACTION_IS_UPDATE"
                    it.startService(this)
                }
            }
        } else {
            activity?.let { it.startService(Intent(it, ServiceViewCrosshair::class.java)) }
        }
    }

    private fun stopCrosshairService() {
        loadBannerAd()
        hideLoadingOverlay()
        if (isServiceRunning(ServiceViewCrosshair::class.java)) {
            activity?.let { it.stopService(Intent(it, ServiceViewCrosshair::class.java)) }
        }
    }

    private fun isServiceRunning(cls: Class<*>): Boolean {
        // Returns false while detached. Integer.MAX_VALUE asks for the whole list of running
        // services, which is matched by class name.
        val am = (activity ?: return false).getSystemService("activity") as ActivityManager
        val name = cls.name
        return am.getRunningServices(Integer.MAX_VALUE).any { it.service.className == name }
    }

    private fun onCrosshairHintDismissed(id: String) {
        showSelectColorHint()
    }

    /**
     * Handles every ColorPickedEvent: it resends settings to a running overlay, updates the
     * remove-colour button, and redraws the preview and the grid.
     */
    private fun onCrosshairChanged(event: ColorPickedEvent) {
        if (AppSettings.status) startCrosshairService()
        binding.buttonRemoveColor.visibility = if (AppSettings.color != -1) View.VISIBLE else View.GONE
        updatePreviewView()
        crosshairAdapter.notifyDataSetChanged()
    }

    /**
     * Picking a built-in crosshair clears the custom uri so the resource wins in later preview
     * loads. The event then updates the service.
     */
    private fun onCrosshairItemSelected(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        AppSettings.customCrosshair = null
        AppSettings.crosshair = crosshairs[position].imageRes
        AndroidApp.rxBus.post(ColorPickedEvent())
        AnalyticsHelper.logCrosshairSelected(crosshairs[position].name)
        updatePreviewView()
    }

    private fun onPreviewHintDismissed(id: String) {
        showSizeHint()
    }

    private fun onSizeHintDismissed(id: String) {
        showSelectCrosshairHint()
    }

    private fun onSelectColorHintDismissed(id: String) {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    /**
     * Offsets move by AppSettings.increment: with yOffset 5 and a step of 3, up gives 2 and down
     * gives 8. setValue on the main thread runs the observer first, so AppSettings holds the new
     * offset before the event is handled.
     */
    private fun decreaseOffsetY(view: View) {
        viewModel.yOffset.setValue(viewModel.yOffset.value!! - AppSettings.increment)
        AndroidApp.rxBus.post(ColorPickedEvent())
    }

    private fun increaseOffsetY(view: View) {
        viewModel.yOffset.setValue(viewModel.yOffset.value!! + AppSettings.increment)
        AndroidApp.rxBus.post(ColorPickedEvent())
    }

    private fun decreaseOffsetX(view: View) {
        viewModel.xOffset.setValue(viewModel.xOffset.value!! - AppSettings.increment)
        AndroidApp.rxBus.post(ColorPickedEvent())
    }

    private fun increaseOffsetX(view: View) {
        viewModel.xOffset.setValue(viewModel.xOffset.value!! + AppSettings.increment)
        AndroidApp.rxBus.post(ColorPickedEvent())
    }

    /**
     * Zeroes both offsets through the ViewModel so the observers also reset AppSettings.
     */
    private fun resetOffset(view: View) {
        viewModel.xOffset.setValue(0)
        viewModel.yOffset.setValue(0)
        AndroidApp.rxBus.post(ColorPickedEvent())
    }

    /**
     * Only the Done action is consumed. Other actions return false, so default editor handling
     * still runs.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            DeviceUtils.hideFragmentKeyboard(this)
            return true
        }
        return false
    }

    private fun hideLoadingOverlay() {
        binding.loadingOverlay.visibility = View.GONE
    }

    private fun onModeOneClicked(view: View) {
        val c1 = ContextCompat.getColor(mContext, R.color.red_600)
        val c2 = ContextCompat.getColor(mContext, R.color.white)
        binding.buttonCrosshair1.setTextColor(c1)
        ViewCompat.setBackgroundTintList(binding.buttonCrosshair1, ColorStateList.valueOf(c1))
        binding.buttonCrosshair2.setTextColor(c2)
        ViewCompat.setBackgroundTintList(binding.buttonCrosshair2, ColorStateList.valueOf(c2))
        viewModel.onIndexChanged(1)
    }

    private fun onModeTwoClicked(view: View) {
        val c1 = ContextCompat.getColor(mContext, R.color.red_600)
        val c2 = ContextCompat.getColor(mContext, R.color.white)
        binding.buttonCrosshair1.setTextColor(c2)
        ViewCompat.setBackgroundTintList(binding.buttonCrosshair1, ColorStateList.valueOf(c2))
        binding.buttonCrosshair2.setTextColor(c1)
        ViewCompat.setBackgroundTintList(binding.buttonCrosshair2, ColorStateList.valueOf(c1))
        viewModel.onIndexChanged(2)
    }

    /**
     * interval emits on RxJava's computation scheduler by default, and observeOn moves each page
     * change onto the main thread.
     */
    private fun startAutoScroll(): Disposable {
        return Observable.interval(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { scrollToNextPosition() }
    }

    private fun scrollToNextPosition() {
        val ip = binding.viewPager
        val current = ip.getCurrentItem()
        // With five pages, index 3 moves to 4 and index 4 wraps to 0.
        if (current < pagerAdapter.count - 1) ip.setCurrentItem(current + 1, true) else ip.setCurrentItem(0, true)
    }

    /**
     * Called on every service start and stop, so the banner is also requested again then.
     */
    private fun loadBannerAd() {
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)
    }

    /**
     * Last hint in the chain. Its dismissal scrolls the page back to the top.
     */
    private fun showSelectColorHint() {
        activity?.let {
            SpotlightView.Builder(it)
                .introAnimationDuration(400)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#ffffff"))
                .headingTvSize(24)
                .headingTvText(it.getString(R.string.select_color))
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(it.getString(R.string.select_color_desc))
                .maskColor(Color.parseColor("#dc000000"))
                .target(binding.buttonColor)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#ffffff"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId("spotlightForSelectColor")
                .setListener { onSelectColorHintDismissed(it) }
                .show()
        }
    }

    /**
     * First hint, started by the two-second timer. Its dismissal opens the size hint.
     */
    private fun showPreviewHint() {
        activity?.let {
            SpotlightView.Builder(it)
                .introAnimationDuration(400)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#ffffff"))
                .headingTvSize(24)
                .headingTvText(it.getString(R.string.preview))
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(it.getString(R.string.preview_desc))
                .maskColor(Color.parseColor("#dc000000"))
                .target(binding.viewPager)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#ffffff"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId("spotlightForPreview")
                .setListener { onPreviewHintDismissed(it) }
                .show()
        }
    }

    /**
     * Second hint. Its dismissal leads to the crosshair grid hint.
     */
    private fun showSizeHint() {
        activity?.let {
            SpotlightView.Builder(it)
                .introAnimationDuration(400)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#ffffff"))
                .headingTvSize(24)
                .headingTvText(it.getString(R.string.change_size))
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(it.getString(R.string.change_size_desc))
                .maskColor(Color.parseColor("#dc000000"))
                .target(binding.seekBarSize)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#ffffff"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId("spotlightForSize")
                .setListener { onSizeHintDismissed(it) }
                .show()
        }
    }

    /**
     * Shown from showHintsAndStart on every start. It has no listener, so no further hint follows
     * it.
     */
    private fun showEasySwitchHint() {
        activity?.let {
            SpotlightView.Builder(it)
                .introAnimationDuration(400)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#ffffff"))
                .headingTvSize(24)
                .headingTvText(it.getString(R.string.toggle_crosshair_visibility))
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(it.getString(R.string.toggle_crosshair_visibility_desc))
                .maskColor(Color.parseColor("#dc000000"))
                .target(binding.layoutEasySwitch)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#ffffff"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId("spotlightForEasySwitch")
                .show()
        }
    }

    private fun showSelectCrosshairHint() {
        activity?.let {
            // Scrolls by the grid's current on-screen Y before the spotlight so the target is
            // brought into view. Dismissal leads to the colour hint.
            val loc = intArrayOf(0,0)
            binding.recyclerView.getLocationOnScreen(loc)
            binding.scrollView.smoothScrollTo(0, loc[1])
            SpotlightView.Builder(it)
                .introAnimationDuration(400)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#ffffff"))
                .headingTvSize(24)
                .headingTvText(it.getString(R.string.select_crosshair))
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(it.getString(R.string.select_crosshair_desc))
                .maskColor(Color.parseColor("#dc000000"))
                .target(binding.recyclerView)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#ffffff"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId("spotlightForCrosshair")
                .setListener { onCrosshairHintDismissed(it) }
                .show()
        }
    }

    private fun onRemoveColorClicked(view: View) {
        // Clearing the colour makes onCrosshairChanged hide this button and drop the preview tint.
        AppSettings.color = -1
        AndroidApp.rxBus.post(ColorPickedEvent())
    }

    private fun subscribeCrosshairChanges(): Disposable {
        // Events can be posted from any thread. Handling is moved to the main thread because
        // onCrosshairChanged touches binding.
        return AndroidApp.rxBus.eventsOfType(ColorPickedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { onCrosshairChanged(it) }
    }

    /**
     * With needDelay, the overlay hides itself after 500 ms. The default false leaves it until a
     * start or stop path hides it.
     */
    private fun setLoadingVisible(needDelay: Boolean = false) {
        binding.loadingOverlay.visibility = View.VISIBLE
        if (needDelay) {
            object : CountDownTimer(500, 100) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    hideLoadingOverlay()
                }
            }.start()
        }
    }

    private fun initInterstitialAd() {
        interstitialAd = InterstitialAd(mContext).apply {
            setAdUnitId(getString(R.string.interstitial_ad_id))
            setAdListener(object : AdListener() {
                // Closing the ad requests the next one at once and continues the start, so the
                // crosshair starts only after the ad is dismissed.
                override fun onAdClosed() {
                    interstitialAd.loadAd(AdRequest.Builder().build())
                    showHintsAndStart()
                }
            })
            loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Final step of every start path, whether or not an ad was shown.
     */
    private fun showHintsAndStart() {
        showEasySwitchHint()
        startCrosshairService()
        hideLoadingOverlay()
    }

    private fun maybeShowInterstitial() {
        // Ads are skipped while appOpenCount is below adOpenCount. An ad that is not yet loaded
        // triggers a new load but does not block the start.
        if (AppSettings.appOpenCount < AppSettings.adOpenCount) {
            showHintsAndStart()
        } else if (interstitialAd.isLoaded) {
            interstitialAd.show()
        } else {
            interstitialAd.loadAd(AdRequest.Builder().build())
            Log.d(logTag, "The interstitial wasn't loaded yet.")
            showHintsAndStart()
        }
    }

    // 递归为除 EditText 之外的所有视图设置触摸监听器，触摸时隐藏键盘
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListenersRecursively(view: View) {
        if (view is EditText) return
        // The listener returns false so the touch still reaches the view's own handling. The view
        // passed as root is the one the listener is set on.
        view.setOnTouchListener { v, event -> onRootTouch(view, v, event) }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setTouchListenersRecursively(view.getChildAt(i))
            }
        }
    }

    /**
     * Hides the keyboard and clears focus from the view the listener belongs to, then lets the
     * event continue.
     */
    private fun onRootTouch(root: View, v: View, event: MotionEvent): Boolean {
        DeviceUtils.hideFragmentKeyboard(this)
        root.clearFocus()
        return false
    }

    /**
     * End callbacks for the size, opacity and rotate sliders. Each one only posts
     * ColorPickedEvent, and as objects they hold no reference to the fragment.
     */
    object SizeEndListener : () -> Unit {
        override fun invoke() {
            postCrosshairChanged()
        }
        private fun postCrosshairChanged() {
            AndroidApp.rxBus.post(ColorPickedEvent())
        }
    }
    object OpacityEndListener : () -> Unit {
        override fun invoke() {
            postCrosshairChanged()
        }

        private fun postCrosshairChanged() {
            AndroidApp.rxBus.post(ColorPickedEvent())
        }
    }
    object RotateEndListener : () -> Unit {
        override fun invoke() {
            postCrosshairChanged()
        }

        private fun postCrosshairChanged() {
            AndroidApp.rxBus.post(ColorPickedEvent())
        }
    }
}
