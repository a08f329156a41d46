/*
 * Builds an issues.IssueListService from a PurchaseModule provider, a get-issues XML mapper
 * provider and an access-status mapper. Each get() pulls all three and returns a fresh service.
 */
package app.di2;

public final class IssueListProvider implements javax.inject.Provider {
    public final AppContextModule coreModule;
    public final javax.inject.Provider<app.purchase2.PurchaseModule> dataSourceProvider;
    public final javax.inject.Provider<xml.XmlNodeToGetIssuesMapper> xmlNodeMapper;
    public final javax.inject.Provider<xml.XmlNodeToIssueAccessStatusMapper> statusMapper;

    /**
     * The access-status mapper is not a parameter; it is always the factory's shared
     * InstanceHolder.INSTANCE.
     */
    public IssueListProvider(AppContextModule coreModule, javax.inject.Provider dataSourceProvider, javax.inject.Provider xmlNodeMapper) {
        xml.XmlNodeToIssueAccessStatusMapperFactory accessStatusMapperFactory = xml.XmlNodeToIssueAccessStatusMapperFactory.InstanceHolder.INSTANCE;
        this.coreModule = coreModule;
        this.dataSourceProvider = dataSourceProvider;
        this.xmlNodeMapper = xmlNodeMapper;
        this.statusMapper = accessStatusMapperFactory;
    }

    /**
     * Each call creates a new IssueListService. With AppComponent's unwrapped DataSourceProvider
     * behind dataSourceProvider, this also means a new PurchaseModule per call.
     */
    @Override
    public final Object get() {
        app.purchase2.PurchaseModule dataSource = dataSourceProvider.get();
        xml.XmlNodeToGetIssuesMapper getIssuesMapper = xmlNodeMapper.get();
        xml.XmlNodeToIssueAccessStatusMapper accessStatusMapper = statusMapper.get();
        return new issues.IssueListService(dataSource, getIssuesMapper, accessStatusMapper);
    }
}
