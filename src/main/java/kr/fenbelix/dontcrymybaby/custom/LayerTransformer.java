package kr.fenbelix.dontcrymybaby.custom;

import android.view.View;

/**
 * PagerLayer는 자식을 포함하고 있는 페이지를 'layer'라고 언급한다.
 */
abstract public class LayerTransformer {
    /**
     * 이 함수는 'layer'의 transformaion 기능을 다룬다.
     * 디폴트로 내부 transform() 함수를 호출한다. 
     * 
     * @param layer
     * @param fPosition
     * @param fOffset
     * @param pageWidth
     */
    protected void internalTransform(View layer, float fPosition, float fOffset, int pageWidth) {
        // The default ignores pageWidth and passes position and offset straight to transform().
        // Override this method when a layer needs the page width.
        transform(layer, fPosition, fOffset);
    }
    
    /**
     * LayerTransformer shall override this function to do the transformation
     * 
     * @param layer the layer to be transformed
     * @param fPosition the position passed to internalTransform()
     * @param fOffset   the offset passed to internalTransform()
     */
    abstract public void transform(View layer, float fPosition, float fOffset);

    /**
     * Called when the layer is measured; does nothing by default.
     * In case layer want to take different spec size, override this function.
     *         
     * @param layer the layer that measures
     * @param layerWidthSpec start with available width 
     */
    protected void onMeasure(View layer, int layerWidthSpec) {
    	
    }
}
