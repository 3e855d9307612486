/*
 * Coordinates webview autofill between the JS bridge, the user repository and an attached
 * WebViewController. Detected fields are sent to the repository for mappings; the inner receiver
 * tracks them, caches them in cachedFillFields and asks the view to observe them. Focus-in events
 * show the accessory for the field's param, while focus-out events save non-blank values to the
 * user profile and hide it. A card click fills the cached fields from the profile and payment
 * method and pushes them back to the view. The two mutable fields, cachedFillFields and
 * focusedFieldParam, carry state between these callbacks, and initAutofill runs once the view
 * attaches.
 */
package com.rallelio.sdk.internal.autofill;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.rallelio.sdk.autofill.PaymentMethod;
import com.rallelio.sdk.autofill.PaymentMethodProvider;
import com.rallelio.sdk.internal.ButtonRepository;
import com.rallelio.sdk.internal.MainThreadExecutor;
import com.rallelio.sdk.internal.WebViewController;
import com.rallelio.sdk.internal.base.BasePresenter;
import com.rallelio.sdk.internal.configuration.ConfigurationModule;
import com.rallelio.sdk.internal.core.FailableReceiver;
import com.rallelio.sdk.internal.events.EventTracker;
import com.rallelio.sdk.internal.functional.Pair;
import com.rallelio.sdk.internal.models.Autofill;
import com.rallelio.sdk.internal.models.Browser;
import com.rallelio.sdk.internal.models.Configuration;
import com.rallelio.sdk.internal.models.MetaInfo;
import com.rallelio.sdk.internal.purchasepath.autofill.AutofillModel;
import com.rallelio.sdk.internal.user.UserModule;
import com.rallelio.sdk.internal.user.UserProfile;
import com.rallelio.sdk.internal.util.BrowserUtils;
import com.rallelio.sdk.internal.util.ButtonLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter responsible for coordinating the autofill feature for webview autofillable fields.
 */
public class AutofillPresenter extends BasePresenter<WebViewController> implements AutofillBridgeListener {

    private static final String TAG = "AutofillPresenter";

    private final MetaInfo metaInfo;
    private final EventTracker eventTracker;
    private final ButtonRepository buttonRepository;
    private final MainThreadExecutor mainThreadExecutor;
    private final ConfigurationModule configurationModule;
    private final Configuration.Parameters configParameters;

    /**
     * Set only by the mappings receiver, and only for a result with a non-empty "fields" array.
     * fillFields writes "value" into these field objects in place, so values from an earlier fill
     * remain in the cache.
     */
    @Nullable
    private JSONObject cachedFillFields;

    /**
     * Param of the focused field. It is set by onAutofillAccessoryParamSet and cleared on
     * focus-out or when setting the param fails. It decides whether card values are filled and
     * whether the accessory is shown again when the keyboard reappears.
     */
    @Nullable
    private String focusedFieldParam;


    public AutofillPresenter(@NonNull final MetaInfo metaInfo,
                             @NonNull final EventTracker eventTracker,
                             @NonNull final ButtonRepository buttonRepository,
                             @NonNull final MainThreadExecutor mainThreadExecutor,
                             @NonNull final ConfigurationModule configurationModule,
                             @NonNull final Configuration.Parameters configParameters) {
        this.metaInfo = metaInfo;
        this.eventTracker = eventTracker;
        this.buttonRepository = buttonRepository;
        this.mainThreadExecutor = mainThreadExecutor;
        this.configurationModule = configurationModule;
        this.configParameters = configParameters;
    }


    /**
     * Also called by AutofillFailableReceiver, not only by tests.
     */
    @VisibleForTesting
    void cacheFillFields(final JSONObject fields) {
        cachedFillFields = fields;
    }


    // BasePresenter

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // Runs after super so that getViewController can return the view that was just attached.
        initAutofill();
    }


    // Lifecycle Callbacks

    public void onAutofillAccessoryCardClicked() {
        fillFields();
    }

    /**
     * Hides the keyboard before the accessory. The denial event is tracked even when no view is
     * attached.
     */
    public void onAutofillAccessoryCloseClicked() {
        // Safely hide accessory view when closed
        final WebViewController viewController = getViewController();
        if (viewController != null) {
            viewController.hideKeyboard();
            viewController.hideAutofillAccessoryView();
        }

        eventTracker.trackEventWithPromotionSourceToken("btn:autofill-denied", metaInfo.getSourceToken(),
                new Pair<String, Object>("request_time", metaInfo.getRequestTime()));
    }

    public void onAutofillAccessoryParamSet(final String param) {
        // Stored before the null checks, so a later keyboard-visible event can reapply the param
        // even if the view or browser autofill info is missing now.
        focusedFieldParam = param;

        // Update View on keyboard type change
        final WebViewController controller = getViewController();
        final Autofill autofill = getAutofill();
        if (controller == null || autofill == null) {
            return;
        }

        // A param that is not a card param always shows the accessory. A card param hides it when
        // the browser's autofill info disables card autofill or when the config turns it off.
        final boolean disableCreditCardAutofill = AutofillModel.isCreditCardParam(focusedFieldParam) && (autofill.shouldDisableCreditCardAutofill() || !configParameters.isAutofillCreditCardEnabled());
        if (disableCreditCardAutofill) {
            // Ignore setting view param when the current field is CC and it should be disabled
            controller.hideAutofillAccessoryView();
        } else {
            controller.showAutofillAccessoryView();
            // Tracked on each show, including repeat shows caused by keyboard visibility changes.
            eventTracker.trackEventWithProperties("btn:autofill-shown", "promotion_source_token", metaInfo.getSourceToken());
        }
    }

    public void onAutofillAccessoryParamSetFailed() {
        // Reset field param state when view param was not able to be set
        focusedFieldParam = null;

        final WebViewController viewController = getViewController();
        if (viewController != null) {
            viewController.hideAutofillAccessoryView();
        }
    }

    public void onKeyboardStateChanged(final boolean isVisible) {
        final WebViewController viewController = getViewController();
        if (viewController == null) {
            return;
        }

        // A visible keyboard with no known param does nothing. A hidden keyboard always hides the
        // accessory.
        if (isVisible && focusedFieldParam != null) {
            viewController.setAutofillAccessoryViewParam(focusedFieldParam);
        } else if (!isVisible) {
            viewController.hideAutofillAccessoryView();
        }
    }


    // AutofillBridgeListener

    @Override
    public void onAutofillFieldsDetected(@Nullable final JSONObject autofillObj) {
        if (autofillObj == null) {
            ButtonLog.warn(TAG, "Autofill object provided to onAutofillFieldsDetected was null!");
            return;
        }

        // Asynchronous. The mapping result or failure is handled by AutofillFailableReceiver.
        buttonRepository.getAutofillMappings(autofillObj, new AutofillFailableReceiver());
    }

    @Override
    public void onFieldFocusEvent(@Nullable JSONObject autofillObj) {
        if (autofillObj == null) {
            ButtonLog.warn(TAG, "Autofill object provided to onFieldFocusEvent was null!");
            return;
        }

        // getJSONObject and getString throw when "field", "param" or "type" is missing, which is
        // caught below. "value" and "url" use opt lookups, so missing ones become empty strings.
        try {
            final JSONObject field = autofillObj.getJSONObject("field");
            final String fieldParam = field.getString("param");
            final String fieldValue = field.optString("value");
            final String fieldUrl = autofillObj.optString("url");

            final UserModule userModule = buttonRepository.getUserModule();

            // Types other than "in" and "out" are ignored.
            switch (autofillObj.getString("type")) {
                case "in":
                    if (!configParameters.isAutofillKeyboardCtaEnabled()) {
                        return;
                    }

                    // The view call is posted to the main thread. The controller is looked up
                    // inside the runnable, so a view detached in the meantime is skipped.
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            final WebViewController controller = getViewController();
                            if (controller == null) {
                                return;
                            }

                            controller.setAutofillAccessoryViewParam(fieldParam);
                        }
                    });
                    break;

                case "out":
                    // Whitespace-only values are not saved; for example, "  " trims to length 0.
                    if (fieldValue.trim().length() > 0) {
                        // UNMODIFIED produces no event. ADDED reports is_new_value true, and any
                        // other result reports false.
                        final UserModule.SaveResult saveResult = userModule.saveProfileData(new Pair<>(fieldParam, fieldValue));

                        // Track any catalog changes
                        if (saveResult != UserModule.SaveResult.UNMODIFIED) {
                            // An empty url is reported as "unknown".
                            eventTracker.trackEventWithPromotionSourceToken("btn:autofill-edited", metaInfo.getSourceToken(),
                                    new Pair<>("url", fieldUrl.isEmpty() ? "unknown" : fieldUrl),
                                    new Pair<>("field", fieldParam),
                                    new Pair<>("is_new_value", saveResult == UserModule.SaveResult.ADDED));
                        }
                    }

                    // Unset variables related to focused field
                    focusedFieldParam = null;

                    // focusedFieldParam is cleared before the hide is posted, so a
                    // keyboard-visible event arriving afterwards will not reapply the old param.
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            final WebViewController controller = getViewController();
                            if (controller == null) {
                                return;
                            }
                            controller.hideAutofillAccessoryView();
                        }
                    });
                    break;
            }

        } catch (JSONException e) {
            ButtonLog.warn(TAG, "Encountered exception while extracting values from  autofill object in onFieldFocusEvent", e);
        }
    }


    // Private API

    private void initAutofill() {
        // Exits when there is no browser autofill info, when either the module or the config
        // disables autofill, or when the API level is below O (26), where the platform autofill
        // framework does not exist. Otherwise, the system autofill service is disabled only if the
        // browser info asks for it.
        final Autofill autofill = getAutofill();
        if (autofill == null) {
            return;
        }

        if (!configurationModule.isAutofillEnabled() || !configParameters.isAutofillEnabled()) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        final boolean isSystemAutofillDisabled = autofill.shouldDisableSystemAutofill();

        final WebViewController viewController = getViewController();
        if (viewController != null && isSystemAutofillDisabled) {
            viewController.disableSystemAutofillService();
        }
    }

    private void fillFields() {
        final WebViewController viewController = getViewController();
        // Nothing to fill until a mappings result has been cached.
        if (viewController == null || cachedFillFields == null) {
            return;
        }

        final UserProfile userProfile = buttonRepository.getUserModule().getProfile();

        try {
            boolean fieldsFilled = false;
            // If the cached object has no "fields" array, the throw is caught below and the fill
            // is dropped.
            final JSONArray fields = cachedFillFields.getJSONArray("fields");

            // For each field, the profile value is written first. If card filling is allowed, a
            // non-null payment value then overwrites it. For example, with a focused card field,
            // "CreditCards.CreditCard.Number" ends up holding the card number even if the profile
            // also had a value for it.
            for (int i = 0; i < fields.length(); i++) {
                final JSONObject field = fields.getJSONObject(i);
                final String paramName = field.optString("param");

                // Fill in Profile values
                if (userProfile != null) {
                    final String paramValue = userProfile.getParamValue(paramName);
                    if (paramValue != null) {
                        field.put("value", paramValue);
                        fieldsFilled = true;
                    }
                }

                // Fill in Payment Params only when the focused field is an enabled credit card field
                final Autofill autofill = getAutofill();
                // Depends on the focused field's param, not on this field's param. A focused card
                // field therefore allows card values for every card param in the cached list.
                final boolean shouldFillCreditCard = autofill != null && AutofillModel.isCreditCardParam(focusedFieldParam) && !autofill.shouldDisableCreditCardAutofill() && configParameters.isAutofillCreditCardEnabled();
                if (!shouldFillCreditCard) {
                    continue;
                }

                final String paymentParamValue = getPaymentMethodParamValue(paramName);
                if (paymentParamValue != null) {
                    field.put("value", paymentParamValue);
                    fieldsFilled = true;
                }
            }

            // The view is updated, and the filled event tracked, only if at least one value was
            // written.
            if (fieldsFilled) {
                // Autofill DOM values
                viewController.fillFields(cachedFillFields);

                eventTracker.trackEventWithProperties("btn:autofill-filled", "promotion_source_token", metaInfo.getSourceToken());
            }
        } catch (JSONException e) {
            // Aborts without logging. Values already written into the cache stay there.
            return;
        }
    }

    @Nullable
    private String getPaymentMethodParamValue(final String param) {
        PaymentMethod paymentMethod = null;
        final PaymentMethodProvider provider = buttonRepository.getUserModule().getPaymentMethodProvider();
        if (provider != null) {
            paymentMethod = provider.paymentMethod();
        }

        if (paymentMethod == null) {
            return null;
        }

        switch (param) {
            case "CreditCards.CreditCard.NameOnCard":
                return paymentMethod.getFullName();

            case "CreditCards.CreditCard.Number":
                return paymentMethod.getCardNumber();

            case "CreditCards.CreditCard.Expiry.Month":
                return paymentMethod.getExpirationMonth();

            case "CreditCards.CreditCard.Expiry.Year":
                return paymentMethod.getExpirationYear();

            case "CreditCards.CreditCard.Expiry":
                return paymentMethod.getExpiration();

            case "CreditCards.CreditCard.CCV":
                return paymentMethod.getCvv();

            default:
                return null;
        }
    }

    @Nullable
    private Autofill getAutofill() {
        final Browser browser = metaInfo.getBrowser();
        return browser != null ? browser.getAutofill() : null;
    }


    // Embedded Classes

    private final class AutofillFailableReceiver implements FailableReceiver<JSONObject> {

        @Override
        public void onResult(final JSONObject result) {

            try {
                // Only extract the fields from the returned result
                final JSONArray fields = result.getJSONArray("fields");
                if (fields.length() == 0) {
                    return;
                }

                // The order is tracking, then caching, then observing. A tracking failure is
                // caught inside trackAutofillAvailableEvent, so caching and observing still
                // happen.
                trackAutofillAvailableEvent(result);
                cacheFillFields(result);

                // Observe Observable Fields
                final WebViewController viewController = getViewController();
                if (viewController != null) {
                    viewController.observeFields(result);
                }
            } catch (JSONException exception) {
                ButtonLog.warn(TAG, "Failed to get `fields` from Autofill mappings request", exception);
            }
        }

        @Override
        public void onError() {
            ButtonLog.warn(TAG, "Failed to retrieve Autofill mappings request");
        }


        // Private API ~

        /**
         * Tracks an autofill available event with autofillable fields information.
         *
         * @param result JSONObject payload containing information about autofillable fields.
         */
        private void trackAutofillAvailableEvent(@NonNull final JSONObject result) {
            // Reports the origin with its query stripped and flattens each field's "params" array
            // into one list. For example, fields with params [a, b] and [c] give [a, b, c]. Any
            // missing key drops the event with a warning.
            try {
                // Base URL without query parameters
                final JSONObject location = result.getJSONObject("location");
                final String url = BrowserUtils.stripParameters(location.getString("origin"));

                // Fields Array
                final JSONArray fieldParamsArray = new JSONArray();
                JSONArray fieldsArray = result.getJSONArray("fields");
                for (int i = 0; i < fieldsArray.length(); i++) {
                    JSONArray params = fieldsArray.getJSONObject(i).getJSONArray("params");
                    for (int j = 0; j < params.length(); j++) {
                        fieldParamsArray.put(params.getString(j));
                    }
                }

                // Autofill Control Group Flag
                final Boolean isControlGroup = configParameters.isAutofillControlGroup();

                // request_time ties this event to the same request as the denial event tracked on
                // close.
                eventTracker.trackEventWithPromotionSourceToken("btn:autofill-available", metaInfo.getSourceToken(),
                        new Pair<String, Object>("url", url),
                        new Pair<String, Object>("fields", fieldParamsArray),
                        new Pair<String, Object>("is_autofill_control", isControlGroup),
                        new Pair<String, Object>("request_time", metaInfo.getRequestTime()));

            } catch (JSONException exception) {
                ButtonLog.warn(TAG, "Failed to deserialize autofill payload to track autofill available event!", exception);
            }
        }
    }
}
