package stubserver;

final class FeedApi extends Api {
    FeedApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
    }
}
