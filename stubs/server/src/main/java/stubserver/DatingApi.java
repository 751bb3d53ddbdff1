package stubserver;

final class DatingApi extends Api {
    DatingApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
    }
}
