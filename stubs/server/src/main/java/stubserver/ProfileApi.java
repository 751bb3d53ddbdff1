package stubserver;

final class ProfileApi extends Api {
    ProfileApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
    }
}
