package stubserver;

final class QuizApi extends Api {
    QuizApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
    }
}
