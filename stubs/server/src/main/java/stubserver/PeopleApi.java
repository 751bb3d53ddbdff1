package stubserver;

final class PeopleApi extends Api {
    PeopleApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
    }
}
