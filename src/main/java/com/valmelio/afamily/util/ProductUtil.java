/*
 * Holds the product categories and products in one shared instance, created on the first
 * getInstance call under a lock. initProducts copies both lists in, then files each product under
 * every category whose id equals the product's AiPfjdbz value parsed as a long.
 */
package com.valmelio.afamily.util;

import com.valmelio.cmappafamily.app.model._Aitype;
import com.valmelio.cmappafamily.app.model._Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于产品分类管理
 */
public  class ProductUtil {
    private static ProductUtil _instance=null;
    private List<_Aitype> productTypeList= new ArrayList<>();     //产品种类list
    private List<_Product> productList = new ArrayList<>();       //产品list

    public static synchronized ProductUtil getInstance() {
        if (_instance == null) {
            _instance = new ProductUtil();
        }
        return _instance;
    }

    public ProductUtil(){
    }

    public List<_Aitype> getProductTypeList() {
        return productTypeList;
    }

    public List<_Product> getProductList() {
        return productList;
    }

    public void initProducts(List<_Aitype> typeList,List<_Product> plist){
        productTypeList.clear();
        productList.clear();
        productTypeList.addAll(typeList);
        productList.addAll(plist);
        //分类产品
        for(int i=0;i<productTypeList.size();i++){
            _Aitype aitype=productTypeList.get(i);
            long tid=aitype.getAiTid();
            for(_Product product:productList){
                // Long.valueOf throws on null or non-numeric text, which stops the grouping; a
                // product with "3" joins the category whose AiTid is 3.
                long ptid= Long.valueOf(product.getAiPfjdbz());
                if(ptid==tid){
                    aitype.getPlist().add(product);
                }
            }
        }
    }
}
