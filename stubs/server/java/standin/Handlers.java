package standin;

/**
 * The handler classes of the stand-in API server, one per Retrofit interface or other host. Add a
 * new handler class here, one line.
 */
final class Handlers {

    static Endpoints[] all() {
        return new Endpoints[]{
                new AccountHandler(),
                new StatsHandler(),
                new UpgradeHandler(),
                new TransmissionHandler(),
                new DetailHandler(),
                new LiveHandler(),
                new ActiveHandler(),
                new PayHandler(),
                new LongArticleHandler(),
                new AdHandler(),
                new SheetHandler(),
                new UserApiHandler(),
                new FollowApiHandler(),
                new HomeApiHandler(),
                new MiscApiHandler(),
                new SearchHandler(),
                new FindHandler(),
                new PublishHandler(),
                new FontHandler(),
                new OwnApiHandler(), new UserCenterApiHandler(), new AvatarHandler(),
        };
    }

    private Handlers() {
    }
}
