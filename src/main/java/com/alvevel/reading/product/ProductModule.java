/*
 * Registers three deep-link routes at startup that open picture book pages; preInitialize calls
 * registerRoutes and delayInitialize does nothing. Each handler reads an id from the path and an
 * orientation from the "screen" parameter, then opens the product, official product or book record
 * screen. When the id is zero it returns false without opening anything.
 */
package com.alvevel.reading.product;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.sydalin.autoinit.interfaces.IAutoInitializer;
import com.alvevel.reading.book.model.PictureBook;
import com.alvevel.reading.product.ui.pages.PictureBookPagesActivity;
import com.obvalia.log.Param;
import com.obvalia.router.Route;

public class ProductModule implements IAutoInitializer {
    @Override
    public void delayInitialize(@NonNull Context context) {

    }

    private static final String BOOK_ID = "book_id";
    private static final String SCREEN = "screen";

    private void registerRoutes() {
        // Handles links such as /picturebook/product/42, opening product 42 with a trailing
        // argument of 0.
        Route.instance().register("/picturebook/product/:product_id", new Route.Handler() {
            @Override
            public boolean handle(Activity activity, Param param) {
                long productID = param.getLong("product_id");
                // A zero id ends handling with false, leaving the link unopened.
                if (productID == 0) {
                    return false;
                }
                PictureBookPagesActivity.openProduct(activity, productID,
                        PictureBook.Orientation.fromValue(param.getInt(SCREEN)), 0);
                return true;
            }
        });

        // Same shape as the route above, but keyed by book id and sent to openOfficialProduct.
        Route.instance().register("/picturebook/product_official/:book_id", new Route.Handler() {
            @Override
            public boolean handle(Activity activity, Param param) {
                long bookID = param.getLong(BOOK_ID);
                if (bookID == 0) {
                    return false;
                }
                PictureBookPagesActivity.openOfficialProduct(activity, bookID,
                        PictureBook.Orientation.fromValue(param.getInt(SCREEN)));
                return true;
            }
        });
        // Record links keyed by book id go to openBook.
        Route.instance().register("/picturebook/product/record/:book_id", new Route.Handler() {
            @Override
            public boolean handle(Activity activity, Param param) {
                long bookID = param.getLong(BOOK_ID);
                if (bookID == 0) {
                    return false;
                }
                PictureBookPagesActivity.openBook(activity, bookID,
                        PictureBook.Orientation.fromValue(param.getInt(SCREEN)));
                return true;
            }
        });
    }

    @Override
    public void preInitialize(@NonNull Context context) {
        registerRoutes();
    }
}
