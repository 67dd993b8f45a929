package unnamed;

/**
 * The styleables that FlowTabView reads through this name: the app's own attribute arrays.
 */
public class R$styleable {

    /** 0 = selected text colour, 1 = normal text colour. */
    public static final int[] DictFlowView = com.nd.app.factory.dict.xscybxxcd.R.styleable.DictFlowView;

    private R$styleable() {
    }
}
