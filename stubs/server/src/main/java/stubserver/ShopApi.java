package stubserver;

final class ShopApi extends Api {
    ShopApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
    }
}
