package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.log.Log;

import java.lang.reflect.Constructor;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for actions that are created from JSON script definitions. An action may be run directly
 * as a Runnable or submitted as a Callable.
 */
abstract public class ActionHandler implements Runnable, Callable<Void> {

    /**
     * Maps each script "type" string to the handler class that runs it. Every listed class must
     * have a public constructor taking a single JSONObject.
     */
    public static enum Type
    {
        AD_DEEPLINK         ("ad_deeplink", AdDeepLinkActionHandler.class),
        LOCAL_PUSH          ("local_push", LocalPushActionHandler.class),
        PUB_PUSH            ("pub_push", PublisherPushActionHandler.class),
        PUB_LINK            ("pub_link", PublisherLinkActionHandler.class),
        QUEUE_INTERSTIIAL   ("queue_interstitial", QueueInterstitialActionHandler.class),
        DISPLAY_INTERSTITIAL("display_interstitial", DisplayInterstitialActionHandler.class),
        CONFIG_SWITCH       ("config", ConfigActionHandler.class),
        SAT_CONFIG          ("sniff-and-tell", SATConfigActionHandler.class),
        DECISION            ("decide", DecisionActionHandler.class),
        DETECTION_NOTIFY    ("detection-notify", DetectionNotifyActionHandler.class),
        DECISION_INFO       ("info", DecisionInfoActionHandler.class);

        public final String jsonName;
        public final Class<? extends ActionHandler> handlerClass;
        public final Constructor<? extends ActionHandler> constructor;

        /**
         * The constructor is looked up once, when the enum is initialised. If any class lacks the
         * JSONObject constructor, the RuntimeException stops Type from initialising, so no handler
         * of any type can be created.
         */
        private Type(String inputJsonName, Class<? extends ActionHandler> inputHandlerClass)
        {
            this.jsonName = inputJsonName;
            this.handlerClass = inputHandlerClass;
            Log.verbose("inmarket.ActionHandler", "in ActionHandler$Type::Type(), creating " + this.jsonName);
            try {
                this.constructor = this.handlerClass.getConstructor(JSONObject.class);
                Log.verbose("inmarket.ActionHandler", "in ActionHandler$Type::Type(), created " + this.jsonName);
            }
            catch (NoSuchMethodException e) {
                Log.errorWithThrowable("inmarket.ActionHandler", "Unable to get the constructor for " + this.jsonName, e);
                throw new RuntimeException(e);
            }
        }

        /**
         * Factory that will create ActionHandler objects (meaning some mechanism to actually execute actions)
         * based on JSON definitions. The script JSON may either have a single JSONObject of a script or a
         * JSONArray of more than 1 script. This method takes either a JSONObject or JSONArray and returns a list.
         * @param input One of either JSONArray or JSONObject, else error
         * @return A list of ActionHandler (for subclasses) objects that may be executed.
         * @throws ActionHandlerFactoryException if the input is of another class or a handler cannot be created
         */
        public static List<ActionHandler> createHandlers(Object input) throws ActionHandlerFactoryException
        {
            if (input instanceof JSONArray)
            {
                JSONArray actions = (JSONArray)input;
                return createHandlersFromArray(actions);
            }
            else if (input instanceof JSONObject)
            {
                JSONObject json = (JSONObject)input;
                // A single object gives a list of zero or one handler. The list is empty when the
                // object's type is missing or unrecognized.
                List<ActionHandler> returnMe = new LinkedList<ActionHandler>();
                ActionHandler tempHandler = createHandler(json);
                if (tempHandler != null)
                    returnMe.add(tempHandler);
                return returnMe;
            }
            else {
                throw new ActionHandlerFactoryException(
                        "Unrecognized input class: " + input.getClass().getCanonicalName() +
                        ", expecting a JSONObject or a JSONArray");
            }
        }

        /**
         * Returns a list of the actual handlers for an input set of JSON definitions
         * @param actionObjects An array of definitions from which to create handlers
         * @return A list of the actual handlers that may be executed on a thread
         * @throws ActionHandlerFactoryException if an entry is not a JSONObject or a handler cannot be created
         */
        public static List<ActionHandler> createHandlersFromArray(JSONArray actionObjects) throws ActionHandlerFactoryException
        {
            // Array order is kept. Entries with a missing or unknown type are skipped. An entry
            // that is not a JSONObject aborts the whole batch with the JSONException wrapped.
            List<ActionHandler> returnMe = new LinkedList<ActionHandler>();

            int actionCount = actionObjects.length();
            JSONObject cScriptObj;
            for (int i = 0; i < actionCount; ++i)
            {
                try {
                    cScriptObj = actionObjects.getJSONObject(i);
                    ActionHandler tempHandler = createHandler(cScriptObj);
                    if (tempHandler != null) {
                        returnMe.add(tempHandler);
                    }
                }
                catch (JSONException e) {
                    throw new ActionHandlerFactoryException(e);
                }
            }

            return returnMe;
        }

        /**
         * Creates a single action handler based on the type as defined in the supplied json object
         * @param actionJsonObj Definition of the action to be executed
         * @return The action handler that may be executed on a thread, or null if the type is missing or unrecognized
         * @throws ActionHandlerFactoryException if the handler cannot be created
         */
        public static ActionHandler createHandler(JSONObject actionJsonObj) throws ActionHandlerFactoryException
        {
            String cTypeStr;
            try {
                // optString returns "" when "type" is absent, so an untyped action is ignored
                // rather than reported as an error.
                cTypeStr = actionJsonObj.optString("type");
                if (cTypeStr.length() == 0)
                    return null;

                // Matching is exact and case-sensitive against jsonName.
                for (Type cType : Type.values()) {
                    if (cTypeStr.equals(cType.jsonName))
                        return cType.constructor.newInstance(actionJsonObj);
                }

                Log.warn("inmarket.ActionHandler", "ActionHandler of type \"" + cTypeStr + "\" is unrecognized");
                return null;
            }
            catch (Exception e) {
                // Reflection failures are wrapped here, and so is any exception thrown by a
                // handler's own constructor, which arrives inside an InvocationTargetException.
                throw new ActionHandlerFactoryException(e);
            }
        }
    }

    protected JSONObject actionJson;
    private ActionHandlerContext context;

    public ActionHandler(JSONObject actionJson) {
        this.actionJson = actionJson;
    }

    /**
     * Lets a handler be submitted as a Callable. The result is always null.
     */
    @Override
    public Void call() {
        run();
        return null;
    }

    /**
     * Must be called before run() or call(), otherwise execute receives a null context. Returns
     * this for chaining.
     */
    public ActionHandler setContext(ActionHandlerContext context) {
        this.context = context;
        return this;
    }

    @Override
    public void run() {
        execute(this.context);
    }

    /**
     * By default every handler may run, and subclasses override this to decline based on current
     * state. run() does not consult it.
     */
    public boolean shouldRun(ActionHandlerContext executorContext) {
        return true;
    }

    abstract protected void execute(ActionHandlerContext executorContext);
}
